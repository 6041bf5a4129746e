package app.account

import android.app.Activity
import android.content.Intent
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.pojo.acctsummary.SelectedAcctObj
import com.evmenex.mystock.activities.ui.account.AccountSelectionActivity

/**
 * Handles account selection and data propagation.
 * 
 * Handles: selected account update, intent creation, result propagation.
 * 
 * @param activity The activity that manages selection
 */
class AccountSelectedHandler(private val activity: AccountSelectionActivity) : (Int) -> Unit {
    
    /**
     * position indexes the adapter's filtered list, the rows shown when the client was picked. With
     * no logon data or client list, this returns without finishing the screen.
     */
    override fun invoke(position: Int) {
        val logonData = WebSocketManager.logonData ?: return
        val clientList = logonData.clientList ?: return
        val selectedClient = (activity.accountAdapter?.filteredList ?: clientList)[position]
        
        // Update global account selection
        val accountInfo = SelectedAcctObj().apply {
            clientCode = selectedClient.clientCode
            clientName = selectedClient.clientName
            branchCode = selectedClient.companyCode
        }
        
        // The global selection is updated before the result is returned, so both carry the same
        // client.
        WebSocketManager.updateSelectedAccount(accountInfo)
        
        // Return selected client data to calling activity
        val resultIntent = Intent()
        resultIntent.putExtra("CLIENT_CODE", selectedClient.clientCode)
        resultIntent.putExtra("CLIENT_NAME", selectedClient.clientName)
        // companyCode travels under BRANCH_CODE, matching branchCode in the global selection.
        resultIntent.putExtra("BRANCH_CODE", selectedClient.companyCode)
        
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }
}
