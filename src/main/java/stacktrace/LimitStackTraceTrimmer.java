package stacktrace;

import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;

/**
 * Trims the stack trace to the given maximum length by keeping as many as
 * possible of the top and the bottom stack trace elements as possible.
 */
public class LimitStackTraceTrimmer implements StackTraceTrimmingStrategy {
   public final int maxLength;

   public LimitStackTraceTrimmer(int maxLength) {
      this.maxLength = maxLength;
   }

   @Override
   public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] elements) {
      if (elements.length <= this.maxLength) {
         return elements;
      }

      // For maxLength 5, the first 3 and last 2 frames are kept, so an odd length favours the top.
      int topBottomSplit = this.maxLength / 2;
      int bottomTopSplit = this.maxLength - topBottomSplit;

      // maxLength must not be negative, or this allocation throws.
      StackTraceElement[] dedupedTrace = new StackTraceElement[this.maxLength];
      System.arraycopy(elements, 0, dedupedTrace, 0, bottomTopSplit);
      System.arraycopy(
          elements,
          elements.length - topBottomSplit,
          dedupedTrace,
          bottomTopSplit,
          topBottomSplit);
      return dedupedTrace;
   }
}
