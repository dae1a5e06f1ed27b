/*
 * Drives an endlessly pulsing scale animation on a view when its seat state qualifies, and stops
 * it otherwise. nowArrivedAheadOfTime pulls a marker and a type code out of a SeatBean's flag3
 * string. It hands them, with the seat type and a position code, to arrivedAheadOfTime, which
 * starts, cancels or leaves the animation, and then posts a MessageEvent. The map and cancleView
 * are shared by every caller of the one instance. cancleView passes the view being cancelled to
 * the cancel listener, so it is set just before each AnimatorSet.cancel().
 */
package com.elravia.zjj.kyzc2018.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.elravia.zjj.kyzc2018.bean.SeatBean;
import com.elravia.zjj.kyzc2018.event.MessageEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide singleton that keeps at most one AnimatorSet per View, keyed by the View itself.
 * Cancelling a set removes its entry from the map.
 */
public class AnimationUtil {

    public static final String TAG = "AnimationUtil ";

    /**
     * Holds a strong reference to each animated view until canleAnimation or cancleAll removes its
     * entry.
     */
    private Map<View, AnimatorSet> map;

    /**
     * Set right before each cancel() so the shared cancel listener knows which view to reset; the
     * listener sets it back to null.
     */
    private View cancleView;

    private AnimationUtil() {
        map = new HashMap<>();
    }

    /**
     * The holder class loads on the first getInstance() call, so the instance is created lazily,
     * and JVM class initialization runs it once even with concurrent callers.
     */
    private static class Holder {
        private static final AnimationUtil util = new AnimationUtil();
    }

    public static AnimationUtil getInstance() {
        return Holder.util;
    }

    /**
     * 判断提前到位的条件
     */
    public void arrivedAheadOfTime(View view, String flag3, String seatType, String expectTypeCode, String nowTypeName) {

        String nowTypeCode = TrainUtil.nameToCode(nowTypeName);

        // Needs both codes non-empty and equal, and flag3 other than "tx"; failing any of these
        // cancels instead.
        if (!TextUtils.isEmpty(expectTypeCode) && !TextUtils.isEmpty(nowTypeCode)
                && TextUtils.equals(expectTypeCode, nowTypeCode) && !TextUtils.equals(flag3, "tx")) {
            // When the codes match but the seat type is none of these twelve values, neither
            // branch runs and an animation already on the view keeps going.
            if (TextUtils.equals(seatType, "9")
                    || TextUtils.equals(seatType, "3")
                    || TextUtils.equals(seatType, "4")
                    || TextUtils.equals(seatType, "5")
                    || TextUtils.equals(seatType, "6")
                    || TextUtils.equals(seatType, "A")
                    || TextUtils.equals(seatType, "C")
                    || TextUtils.equals(seatType, "F")
                    || TextUtils.equals(seatType, "I")
                    || TextUtils.equals(seatType, "J")
                    || TextUtils.equals(seatType, "L")
                    || TextUtils.equals(seatType, "M")) {
                //提前到位 开启动画
                startAnimation(view);
            }

        } else {
            //不提前到位 如果有动画取消掉
            canleAnimation(view);
        }

    }

    public void nowArrivedAheadOfTime(View view, String position, SeatBean bean) {

        // A null argument returns before the MessageEvent is posted.
        if (bean == null ||  view==null || position==null) {
        	  return;
        }

        String expectTypeCode = bean.getFlag3();
        if (!TextUtils.isEmpty(expectTypeCode)) {

            String flag = "";
            if (expectTypeCode.contains("tx")) {
                flag = "tx";
            }

            String nowTypeCode = "";
            if (expectTypeCode.contains("tq")) {
                // Example: "abtq12" gives indexOf 2 and end 4, so substring(4, 6) is "12"; fewer
                // than two characters after "tq" makes substring throw
                // StringIndexOutOfBoundsException.
                int end = expectTypeCode.indexOf("tq") + 2;
                nowTypeCode = expectTypeCode.substring(end, end + 2);
            }

            // position goes in as the expected type code and the extracted code as nowTypeName,
            // which arrivedAheadOfTime runs through TrainUtil.nameToCode.
            arrivedAheadOfTime(view, flag, bean.getSeatType(), position, nowTypeCode);
        } else {
            //不提前到位 如果有动画取消掉
            canleAnimation(view);
        }

        // Posted after either branch, whether or not anything changed.
        EventBus.getDefault().post(new MessageEvent(100,"100"));
    }

    /**
     * 开启放大缩小动画
     * 扔进map 并开启
     */
    public void startAnimation(View view) {

        if (view == null) {
            return;
        }

        // Cancels any earlier set for this view and replaces its map entry.
        canleAnimation(view);
        // Stored before it is configured and started, so a later canleAnimation on this view finds
        // it.
        AnimatorSet animatorSet = new AnimatorSet();
        map.put(view, animatorSet);

        // An AnimatorSet interpolator is applied to each child animator.
        animatorSet.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator objectAnimatorScaleY = animatorScale(view, "scaleY");

        ObjectAnimator objectAnimatorScaleX = animatorScale(view, "scaleX");

        //放大缩小
        animatorSet.play(objectAnimatorScaleY).with(objectAnimatorScaleX);

        // The listener is attached after start(); it only handles onAnimationCancel, which fires
        // when canleAnimation or cancleAll cancels the running set.
        animatorSet.start();

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);

                // Resets scale to 1 so the view is not left at the size the cancel interrupted,
                // e.g. 0.85.
                if (cancleView != null) {
                    cancleView.setScaleX(1.0f);
                    cancleView.setScaleY(1.0f);

                    cancleView.clearAnimation();

                    cancleView = null;
                }

            }
        });
    }

    /**
     * 单个属性的无限循环缩放动画
     */
    private ObjectAnimator animatorScale(View view, String propertyNameX) {

        // Each cycle goes 0.7 to 1.3 and back over 1500 ms and repeats forever, so only cancel
        // stops the set.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, propertyNameX, 0.7f, 1.3f, 0.7f);
        objectAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimatorX.setDuration(1500);

        return objectAnimatorX;
    }

    /**
     * 取消某个view的 动画效果
     */
    public void canleAnimation(View view) {
        if (view != null) {
            // remove() both fetches and drops the entry, so a second call for the same view does
            // nothing.
            AnimatorSet animatorSet = map.remove(view);

            if (animatorSet != null) {
                // Must precede cancel(), which calls onAnimationCancel synchronously while the set
                // is running.
                cancleView = view;
                animatorSet.cancel();
            }
        }
    }

    /**
     * 取消所有的 动画效果
     */
    public void cancleAll() {
        // Cancels every stored set, resetting each view, and removes the entries from the map.
        Iterator<Map.Entry<View, AnimatorSet>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<View, AnimatorSet> next = iterator.next();
            AnimatorSet value = next.getValue();
            if (value != null) {
                cancleView = next.getKey();
                value.cancel();
            }
            // Removing through the iterator avoids ConcurrentModificationException; entries with a
            // null set are removed too.
            iterator.remove();
        }
    }
}
