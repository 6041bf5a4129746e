/*
 * Static view helpers that inflate a layout using the inflater for a given parent's context,
 * append a RecyclerView's exception label to a caller's builder, and print two strings joined.
 */
package androidx.constraintlayout.core.state;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewLabel;

import java.io.PrintStream;

public final class ViewInflateUtil {

    public static View inflateView(ViewGroup viewGroup, int layoutId, ViewGroup viewGroupRoot, boolean attachToRoot) {
        // Only the context is taken from viewGroup, so the root and attach flag may refer to
        // another group.
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroupRoot, attachToRoot);
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        // The caller's builder is changed in place as well as returned as text.
        builder.append(RecyclerViewLabel.exceptionLabel(recyclerView));
        return builder.toString();
    }

    public static void printConcatenated(String str1, String str2, PrintStream printStream) {
        printStream.println((Object) (str1 + str2));
    }
}
