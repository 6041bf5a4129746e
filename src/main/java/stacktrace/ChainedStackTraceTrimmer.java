package stacktrace;

import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;

/**
 * Tries to trim the stack trace using the provided trimmers. If the result
 * has at most 1024 elements then it's returned; otherwise, it is
 * further trimmed using a {@link LimitStackTraceTrimmer}.
 */
public class ChainedStackTraceTrimmer implements StackTraceTrimmingStrategy {

  public final StackTraceTrimmingStrategy[] trimmers;
  public final LimitStackTraceTrimmer limiter;

  public ChainedStackTraceTrimmer(
      int maximumLength,
      StackTraceTrimmingStrategy... trimmers) {
    this.trimmers = trimmers;
    this.limiter = new LimitStackTraceTrimmer(maximumLength);
  }

  @Override
  public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] elements) {
    // The 1024 cap is fixed and does not depend on maximumLength.
    if (elements.length <= 1024) {
      return elements;
    }

    StackTraceElement[] result = elements;
    for (StackTraceTrimmingStrategy trimmer : trimmers) {
      if (result.length <= 1024) {
        return result;
      }
      // Each trimmer gets the untrimmed input, so result holds only the latest trimmer's output.
      result = trimmer.getTrimmedStackTrace(elements);
    }

    // If maximumLength is above 1024, the result can still exceed 1024 elements.
    if (result.length > 1024) {
      result = limiter.getTrimmedStackTrace(result);
    }

    return result;
  }
}
