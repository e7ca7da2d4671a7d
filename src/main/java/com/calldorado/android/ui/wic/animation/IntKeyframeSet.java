/*
 * Computes an int animation value for a progress fraction from a list of int keyframes,
 * interpolating linearly between the values of the pair of keyframes around the progress, or
 * through the inherited evaluator when one is set. With exactly two keyframes, the set's own
 * interpolator shapes progress and both values are cached on the first call. Otherwise each
 * segment's end keyframe supplies the interpolator, and a progress at or beyond 0 or 1 extends the
 * line through the first or last pair.
 */
package com.calldorado.android.ui.wic.animation;

import android.view.animation.Interpolator;

import com.calldorado.android.ui.wic.animation.Keyframe.IntKeyframe;

import java.util.ArrayList;

public final class IntKeyframeSet extends KeyframeSet {
    /**
     * delta, startValue and endValue cache the two-keyframe values, and firstRun stays true until
     * getIntValue fills them. Later edits to the keyframe values are not seen once the cache is
     * filled; a copy starts with firstRun true again.
     */
    public int delta;
    public boolean firstRun = true;
    public int startValue;
    public int endValue;

    public IntKeyframeSet(IntKeyframe... keyframes) {
        super(keyframes);
    }

    /**
     * Builds a new set around clones of each keyframe; clone and copy below do the same and differ
     * only in their declared return type.
     */
    public IntKeyframeSet duplicate() {
        final ArrayList<Keyframe> kfs = this.keyframes;
        int numKeyframes = kfs.size();
        final IntKeyframe[] newKfs = new IntKeyframe[numKeyframes];
        for (int i = 0; i < numKeyframes; ++i) {
            newKfs[i] = (IntKeyframe) kfs.get(i).cloneKeyframe();
        }
        return new IntKeyframeSet(newKfs);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        final ArrayList<Keyframe> kfs = this.keyframes;
        int numKeyframes = kfs.size();
        final IntKeyframe[] newKfs = new IntKeyframe[numKeyframes];
        for (int i = 0; i < numKeyframes; ++i) {
            newKfs[i] = (IntKeyframe) kfs.get(i).cloneKeyframe();
        }
        return new IntKeyframeSet(newKfs);
    }

    @Override
    public Object getValue(float fraction) {
        return getIntValue(fraction);
    }

    /**
     * The cast to int truncates toward zero, so a start of 0 with a delta of -5 at half progress
     * gives 0 + (int) -2.5 = -2.
     */
    public int getIntValue(final float progress) {
        if (this.keyframeCount == 2) {
            if (this.firstRun) {
                this.firstRun = false;
                this.startValue = ((IntKeyframe) this.keyframes.get(0)).value;
                this.endValue = ((IntKeyframe) this.keyframes.get(1)).value;
                this.delta = this.endValue - this.startValue;
            }
            float interp = progress;
            if (this.interpolator != null) {
                interp = this.interpolator.getInterpolation(progress);
            }
            if (this.evaluator != null) {
                return ((Number) this.evaluator.evaluate(interp, this.startValue, this.endValue)).intValue();
            }
            // Example: values 10 and 30 give delta 20, so progress 0.25 with no interpolator
            // yields 10 + (int) 5.0 = 15.
            return this.startValue + (int) (interp * this.delta);
        } else if (progress <= 0.0f) {
            final IntKeyframe firstKeyframe = (IntKeyframe) this.keyframes.get(0);
            final IntKeyframe secondKeyframe = (IntKeyframe) this.keyframes.get(1);
            final int fromValue = firstKeyframe.value;
            final int toValue = secondKeyframe.value;
            final float fromFraction = firstKeyframe.fraction;
            final float toFraction = secondKeyframe.fraction;
            final Interpolator interpolator = secondKeyframe.interpolator;
            final float input = progress;
            float interpolated;
            if (interpolator != null) {
                interpolated = secondKeyframe.interpolator.getInterpolation(progress);
            } else {
                interpolated = input;
            }
            // Example: fractions 0 and 0.5 with values 0 and 100 at progress -0.1 give an interval
            // fraction of -0.2 and a result of -20.
            final float intervalFraction = (interpolated - fromFraction) / (toFraction - fromFraction);
            if (this.evaluator != null) {
                return ((Number) this.evaluator.evaluate(intervalFraction, fromValue, toValue)).intValue();
            }
            return fromValue + (int) (intervalFraction * (toValue - fromValue));
        } else if (progress >= 1.0f) {
            final IntKeyframe prevKeyframe = (IntKeyframe) this.keyframes.get(this.keyframeCount - 2);
            final IntKeyframe lastKeyframe = (IntKeyframe) this.keyframes.get(this.keyframeCount - 1);
            final int fromValue = prevKeyframe.value;
            final int toValue = lastKeyframe.value;
            final float fromFraction = prevKeyframe.fraction;
            final float toFraction = lastKeyframe.fraction;
            final Interpolator interpolator = lastKeyframe.interpolator;
            final float input = progress;
            float interpolated;
            if (interpolator != null) {
                interpolated = lastKeyframe.interpolator.getInterpolation(progress);
            } else {
                interpolated = input;
            }
            final float intervalFraction = (interpolated - fromFraction) / (toFraction - fromFraction);
            if (this.evaluator != null) {
                return ((Number) this.evaluator.evaluate(intervalFraction, fromValue, toValue)).intValue();
            }
            return fromValue + (int) (intervalFraction * (toValue - fromValue));
        } else {
            // Walks to the first keyframe whose fraction exceeds the progress; because the test is
            // strict, a progress equal to a keyframe's fraction starts the following segment at
            // interval fraction 0.
            IntKeyframe prevKeyframe = (IntKeyframe) this.keyframes.get(0);
            int i = 1;
            while (true) {
                if (i >= this.keyframeCount) {
                    // No keyframe lies beyond the progress, so the last keyframe's own value is
                    // returned without interpolation.
                    return ((Number) this.keyframes.get(this.keyframeCount - 1).getValue()).intValue();
                }
                final IntKeyframe nextKeyframe = (IntKeyframe) this.keyframes.get(i);
                if (progress < nextKeyframe.fraction) {
                    float interp2 = progress;
                    if (nextKeyframe.interpolator != null) {
                        interp2 = nextKeyframe.interpolator.getInterpolation(progress);
                    }
                    // The interpolator shapes the overall progress before it is mapped into the
                    // segment; example: fractions 0, 0.4, 1 with values 0, 40, 100 at progress 0.7
                    // give (0.7 - 0.4) / 0.6 = 0.5 and 40 + (int) 30.0 = 70.
                    final float intervalFraction = (interp2 - prevKeyframe.fraction) / (nextKeyframe.fraction - prevKeyframe.fraction);
                    final int fromValue = prevKeyframe.value;
                    final int toValue = nextKeyframe.value;
                    if (this.evaluator == null) {
                        return fromValue + (int) (intervalFraction * (toValue - fromValue));
                    }
                    return ((Number) this.evaluator.evaluate(intervalFraction, fromValue, toValue)).intValue();
                } else {
                    prevKeyframe = nextKeyframe;
                    ++i;
                }
            }
        }
    }

    @Override
    public KeyframeSet copy(){
        final ArrayList<Keyframe> kfs = this.keyframes;
        int numKeyframes = kfs.size();
        final IntKeyframe[] newKfs = new IntKeyframe[numKeyframes];
        for (int i = 0; i < numKeyframes; ++i) {
            newKfs[i] = (IntKeyframe) kfs.get(i).cloneKeyframe();
        }
        return new IntKeyframeSet(newKfs);
    }
}
