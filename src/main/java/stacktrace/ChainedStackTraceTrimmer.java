package stacktrace;

import stacktrace.d_2;

/**
 * Tries to trim the stack trace using the provided trimmers. If the result
 * has at most 1024 elements then it's returned; otherwise, it is
 * further trimmed using a {@link LimitStackTraceTrimmer}.
 */
public class ChainedStackTraceTrimmer implements d_2 {

  public final d_2[] trimmers;
  public final LimitStackTraceTrimmer limiter;

  public ChainedStackTraceTrimmer(
      int maximumLength,
      d_2... trimmers) {
    this.trimmers = trimmers;
    this.limiter = new LimitStackTraceTrimmer(maximumLength);
  }

  @Override
  public StackTraceElement[] a(StackTraceElement[] elements) {
    // The 1024 cap is fixed and does not depend on maximumLength.
    if (elements.length <= 1024) {
      return elements;
    }

    StackTraceElement[] result = elements;
    for (d_2 trimmer : trimmers) {
      if (result.length <= 1024) {
        return result;
      }
      // Each trimmer gets the untrimmed input, so result holds only the latest trimmer's output.
      result = trimmer.a(elements);
    }

    // If maximumLength is above 1024, the result can still exceed 1024 elements.
    if (result.length > 1024) {
      result = limiter.a(result);
    }

    return result;
  }
}
