/*
 * Runnable that, when run, has the realized portfolio fragment fetch its portfolio for the client
 * and branch codes captured at construction, and does nothing once the fragment is no longer added
 * to its host.
 */
package app.portfolio.realized;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reloads the realized portfolio for the given client and branch.
 */
public final class ClientBranchTask implements Runnable {

    public final RealizedPortfolioFragment owner;
    public final String clientCode;
    public final String branchCode;

    public ClientBranchTask(RealizedPortfolioFragment owner, String clientCode, String branchCode) {
        this.owner = owner;
        this.clientCode = clientCode;
        this.branchCode = branchCode;
    }

    @Override
    public void run() {
        RealizedPortfolioFragment portfolio = this.owner;
        String clientCode = this.clientCode;
        java.lang.String programCode = this.branchCode;
        int branch = RealizedPortfolioFragment.NO_FILTER;
        // Each check throws NullPointerException on a null value, so a null owner or code fails
        // here before the added check is reached.
        Intrinsics.checkNotNullParameter(portfolio, "this$0");
        Intrinsics.checkNotNullParameter(clientCode, "$clientCode");
        Intrinsics.checkNotNullParameter(programCode, "$branchCode");
        // A fragment that is no longer added stops the retries.
        if (!portfolio.isAdded()) return;
        // The same captured codes are passed on every run, so reposting this task repeats the
        // identical request.
        portfolio.fetchPortfolio(clientCode, programCode);
    }

}
