/*
 * Supplies a value through the Google measurement library's zzfh interface from one shared
 * instance, and holds the fixed styleable attribute ids of the timeline view.
 */
package mapping;

import com.evmenex.mystock.activities.R;

import com.google.android.gms.internal.measurement.zzmz;

import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzfh;
import com.google.android.gms.measurement.internal.zzfj;

public final class TimelineStyleProvider implements zzfh {

    /**
     * Created eagerly when the class loads, so every caller shares the same instance.
     */
    public static final TimelineStyleProvider INSTANCE = new TimelineStyleProvider();

    @Override
    public Object zza() {
        zzfj<Long> flag = zzbf.b;
        // The long from B() is narrowed to int, keeping only its low 32 bits, and boxed as an
        // Integer because zza returns Object.
        return (int) zzmz.p.zza().B();
    }

    // Styleable attributes of the timeline view.
    public static final int[] timelineAttributes = {
        R.attr.customDotDrawable,
        R.attr.isSticky,
        R.attr.sectionBackgroundColor,
        R.attr.sectionBackgroundColorMode,
        R.attr.sectionSubTitleTextColor,
        R.attr.sectionSubTitleTextSize,
        R.attr.sectionTitleTextColor,
        R.attr.sectionTitleTextSize,
        R.attr.timeLineColor,
        R.attr.timeLineDotColor,
        R.attr.timeLineDotRadius,
        R.attr.timeLineDotStrokeColor,
        R.attr.timeLineDotStrokeSize,
        R.attr.timeLineMode,
        R.attr.timeLineWidth
    };

}
