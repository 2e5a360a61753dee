/*
 * Builds, for one track group, an immutable list holding one TrackChooser.Candidate per track. All
 * candidates share one SelectionEstimator, the renderer support value for the group, and the
 * layout and enabled flag captured at construction.
 */
package unnamed;

public final class SegmentListFactory implements TrackChooser.Selection.Factory {
   public final TrackChooser chooser;
   public final TrackChooser.Layout layout;
   public final boolean enabled;
   public final int[] rendererSupport;

   public SegmentListFactory(TrackChooser chooser, TrackChooser.Layout layout, boolean enabled, int[] rendererSupport) {
      this.chooser = chooser;
      this.layout = layout;
      this.enabled = enabled;
      this.rendererSupport = rendererSupport;
   }

   @Override
   public final com.google.common.collect.j create(int groupIndex, TrackGroupInfo group, int[] trackSupport) {
      SelectionEstimator estimator = new SelectionEstimator(chooser);
      // rendererSupport is indexed by group, while trackSupport is indexed by track within the
      // group, so trackSupport needs at least group.length entries.
      int support = rendererSupport[groupIndex];
      com.google.common.collect.f.a builder = new com.google.common.collect.f.a<>();
      for (int i = 0; i < group.length; i++) {
         builder.c(new TrackChooser.Candidate(groupIndex, group, i, layout, trackSupport[i], enabled, estimator, support));
      }
      return builder.g();
   }
}
