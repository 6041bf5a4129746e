package androidx.recyclerview.widget;

// RecyclerView.exceptionLabel() is package-private; this class sits in RecyclerView's package so
// that ViewInflateUtil, in another package, can append the label to its messages.
public final class RecyclerViewLabel {
    public static String exceptionLabel(RecyclerView recyclerView) {
        return recyclerView.exceptionLabel();
    }
}
