/*
 * Runnable that, when run, has the unrealized portfolio fragment fetch its portfolio for the
 * client and branch codes captured at construction, and does nothing once the fragment is no
 * longer added.
 */
package app.portfolio.realized;

import com.evmenex.mystock.activities.ui.portfolio.UnrealizedPortfolioFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reloads the unrealized portfolio for the given client and branch.
 */
public final class PortfolioRefreshTask implements Runnable {

    public final UnrealizedPortfolioFragment owner;
    public final String clientCode;
    public final String branchCode;

    public PortfolioRefreshTask(UnrealizedPortfolioFragment owner, String clientCode, String branchCode) {
        this.owner = owner;
        this.clientCode = clientCode;
        this.branchCode = branchCode;
    }

    @Override
    public void run() {
        UnrealizedPortfolioFragment portfolio = this.owner;
        String clientCode = this.clientCode;
        java.lang.String programCode = this.branchCode;
        int branch = UnrealizedPortfolioFragment.DEFAULT_VALUE;
        // A null owner or code throws NullPointerException here, before the added check is
        // reached.
        Intrinsics.checkNotNullParameter(portfolio, "this$0");
        Intrinsics.checkNotNullParameter(clientCode, "$clientCode");
        Intrinsics.checkNotNullParameter(programCode, "$branchCode");
        // A fragment that is no longer added stops the retries.
        if (!portfolio.isAdded()) return;
        // Every run sends the same captured codes, so reposting this task repeats the identical
        // request.
        portfolio.fetchPortfolio(clientCode, programCode);
    }

}
