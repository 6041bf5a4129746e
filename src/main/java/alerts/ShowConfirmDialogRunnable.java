/*
 * Shows a localized yes/no dialog that controls the shared manager's polling; chartClosing is true
 * from when the dialog is shown until a button is pressed.
 */
package alerts;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.locale.LocaleStrings;

public class ShowConfirmDialogRunnable implements Runnable {
    public final AlertsChartListener chartListener;

    public ShowConfirmDialogRunnable(AlertsChartListener alertsChartListener) {
        this.chartListener = alertsChartListener;
    }

    @Override
    public void run() {
        // Texts are picked by LocaleStrings.language. The positive button resumes polling; the
        // negative one stops it and finishes the host activity. Touches outside the dialog do not
        // dismiss it.
        new AlertDialog.Builder(chartListener.fragment.getActivity()).setTitle(LocaleStrings.dialogTitles[LocaleStrings.language]).setMessage(LocaleStrings.dialogMessages[LocaleStrings.language]).setPositiveButton(LocaleStrings.dialogPositive[LocaleStrings.language], new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                chartListener.fragment.getChartState().setPolling(true);
                chartListener.fragment.chartClosing = false;
            }
        }).setNegativeButton(LocaleStrings.dialogNegative[LocaleStrings.language], new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                chartListener.fragment.getChartState().setPolling(false);
                chartListener.fragment.chartClosing = false;
                chartListener.fragment.requireActivity().finish();
            }
        }).show().setCanceledOnTouchOutside(false);
        // Set after show, so it marks the dialog as open.
        chartListener.fragment.chartClosing = true;
    }
}
