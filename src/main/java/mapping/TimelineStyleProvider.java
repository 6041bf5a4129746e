package mapping;

import com.evmenex.mystock.activities.R;

import r3.z9;

import w3.c1_2;
import w3.d1_2;
import w3.e1_2;

public final class TimelineStyleProvider implements c1_2 {

    public static final TimelineStyleProvider INSTANCE = new TimelineStyleProvider();

    /**
     * The result of B() is cast to int. If it is a long outside the int range, its high bits are
     * dropped and the value wraps.
     */
    @Override
    public Object zza() {
        d1_2<Long> flag = e1_2.b;
        return (int) z9.p.zza().B();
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
