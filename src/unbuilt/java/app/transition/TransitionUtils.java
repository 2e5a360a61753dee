/*
 * Converts tooltip and animation model objects into Android transitions, evaluating each model
 * Expression against the given resolver. buildTransitionSet always yields fade plus translate;
 * buildTransition picks one type from the spec's kind, recursing for SET, and returns null for
 * kinds without a transition.
 */
package app.transition;

import expression.Expression;
import expression.ExpressionResolver;
import interpolator.DefaultInterpolator;
import lang.UnmatchedBranchException;
import model.AnimationSpec;
import model.Tooltip;
import util.InterpolatorUtils;

import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionSet;

import java.util.List;

public final class TransitionUtils {
  public static final TransitionSet buildTransitionSet(
      Tooltip transition, ExpressionResolver resolver) {
    // Fade and translate run together; the translate gets the evaluated position and a null
    // distance, and the set uses DefaultInterpolator.
    return new TransitionSet()
            .addTransition(
                new Fade())
            .addTransition(
                new TranslateTransition(
                    transition
                        .position.evaluate(resolver), null)).setInterpolator(
                new DefaultInterpolator());
  }

  public static final Transition buildTransition(
      AnimationSpec transition,
      Tooltip.Position direction,
      boolean visible,
      ExpressionResolver resolver
  ) {
    Float distance = null;
    Transition result;
    switch (transition.kind.evaluate(resolver)) {
      case FADE: {
        result = new Fade();
        break;
      }
      case TRANSLATE: {
        // Showing uses endValue and hiding uses startValue; a missing expression leaves distance
        // null for TranslateTransition.
        Expression<Double> expression = visible ? transition.endValue : transition.startValue;
        if (expression != null) {
          distance = ((Number) expression.evaluate(resolver)).floatValue();
        }

        result = new TranslateTransition(direction, distance);
        break;
      }
      case SCALE: {
        Expression<Double> expression = visible ? transition.endValue : transition.startValue;
        // Defaults to 1.0f; for example a hiding spec whose startValue evaluates to 0.5 yields
        // ScaleTransition(0.5f).
        float scale = 1.0f;
        if (expression != null) {
          scale = ((Number) expression.evaluate(resolver)).floatValue();
        }

        result = new ScaleTransition(scale);
        break;
      }
      case SET: {
        TransitionSet set = new TransitionSet();
        result = set;
        List<AnimationSpec> list = transition.items;
        // Children are built with the same direction, visibility and resolver; with no items the
        // set stays empty.
        if (list != null) {
          for (AnimationSpec item : list) {
            set.addTransition(buildTransition(item, direction, visible, resolver));
          }
        }
        break;
      }
      case NATIVE:
      case NO_ANIMATION: {
        // Returns before duration and interpolator are applied, so callers must handle null.
        return null;
      }
      default: {
        throw new UnmatchedBranchException();
      }
    }

    // For a SET, a non-negative duration is also pushed by TransitionSet onto the children added
    // above, replacing their own durations.
    result.setDuration(((Number) transition.duration.evaluate(resolver)).longValue());
    result.setInterpolator(InterpolatorUtils.toInterpolator(transition.interpolator.evaluate(resolver)));
    return result;
  }
}
