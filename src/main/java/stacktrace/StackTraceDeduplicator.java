package stacktrace;

import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.internal.measurement.zzmz;

import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;

import com.google.android.gms.measurement.internal.zzfh;
import com.google.android.gms.measurement.internal.zzfj;
import com.google.android.gms.measurement.internal.zzbf;

/**
 * Removes any duplicate consecutive subsequences of the stack trace. If there are matches
 * of {@code n} consecutive frames, they will be replaced by just one copy, up to a max of
 * {@code CARRIED_OVER_SEQUENCE_LIMIT} replacements.
 */
public class StackTraceDeduplicator implements StackTraceTrimmingStrategy, zzfh {
   /**
    * Singleton instance
    */
   public static final StackTraceDeduplicator INSTANCE = new StackTraceDeduplicator();

   /**
    * Maximum number of consecutive copies of a repeated subsequence that are kept.
    */
   private static final int CARRIED_OVER_SEQUENCE_LIMIT = 10;

   /**
    * Reserved user property names and their replacements.
    */
   public static final String[] reservedNames = {
           "firebase_last_notification",
           "first_open_time",
           "first_visit_time",
           "last_deep_link_referrer",
           "user_id",
           "last_advertising_id_reset",
           "first_open_after_install",
           "lifetime_user_engagement",
           "session_user_engagement",
           "non_personalized_ads",
           "ga_session_number",
           "ga_session_id",
           "last_gclid",
           "session_number",
           "session_id"
   };

   /**
    * Abbreviated user property names
    */
   public static final String[] abbreviatedNames = {
           "_ln",
           "_fot",
           "_fvt",
           "_ldl",
           "_id",
           "_lair",
           "_fi",
           "_lte",
           "_se",
           "_npa",
           "_sno",
           "_sid",
           "_lgclid",
           "_sno",
           "_sid"
   };

   /**
    * The argument is ignored, and both constructors produce the same stateless instance.
    */
   public StackTraceDeduplicator(int unused) {
   }

   public StackTraceDeduplicator() {
   }

   @Override
   public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] elements) {
      // keep the location of the most recent occurrence of each stack trace element to determine
      // whether two sequences are identical
      Map<StackTraceElement, Integer> lastSeen = new HashMap<>();
      // Sized to the input, because the output can never be longer.
      StackTraceElement[] dedupedTrace = new StackTraceElement[elements.length];

      // Counts consecutive copies of the current repeated run, and any frame kept singly resets
      // it.
      int sequenceCount = 1;
      int dedupedTraceIndex = 0;

      for (int i = 0; i < elements.length; i++) {
         StackTraceElement element = elements[i];
         Integer firstIndex = lastSeen.get(element);
         if (firstIndex != null) {
            // Frame has been seen. Check whether preceding frames also match
            boolean sequenceMatches = i + (i - firstIndex) <= elements.length;
            // The run length is the distance back to this frame's last occurrence.
            for (int offset = 0; sequenceMatches && offset < i - firstIndex; offset++) {
               sequenceMatches =
                       elements[(int) firstIndex + offset].equals(elements[i + offset]);
            }
            if (sequenceMatches) {
               // Preceding frames also match
               int length = i - firstIndex;
               // Repeats are still copied until 10 copies exist. For example, a run of AB
               // appearing 12 times keeps 10 copies and drops the last 2.
               if (sequenceCount < CARRIED_OVER_SEQUENCE_LIMIT) {
                  // A sequence was repeated. Keep a copy of the duplicated sequence
                  System.arraycopy(elements, i, dedupedTrace, dedupedTraceIndex, length);
                  dedupedTraceIndex += length;
                  sequenceCount += 1;
               }
               // Only the run's first frame gets its position updated.
               lastSeen.put(element, i);
               // Skip to the end of the duplicated sequence
               // (-1 to account for the +1 from the `for` loop)
               i = i + length - 1;
               continue;
            }
         }
         dedupedTrace[dedupedTraceIndex++] = elements[i];
         sequenceCount = 1;
         lastSeen.put(element, i);
      }
      // Copy the kept frames into an array of the exact length
      StackTraceElement[] result = new StackTraceElement[dedupedTraceIndex];
      System.arraycopy(dedupedTrace, 0, result, 0, dedupedTraceIndex);

      // Returns the input array itself when nothing was dropped.
      return result.length < elements.length ? result : elements;
   }

   @Override
   public Object zza() {
      zzfj<Long> flag = zzbf.b;
      return zzmz.p.zza().v();
   }
}
