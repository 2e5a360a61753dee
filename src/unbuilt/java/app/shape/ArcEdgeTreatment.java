package app.shape;

public final class ArcEdgeTreatment extends A5.a_2 {

    public ArcEdgeTreatment() {
        super(5);
    }

    /**
     * Adds the 180/90 degree segment scaled by interpolation times radius, then a line to the
     * end point at 90 degrees scaled the same way.
     */
    @Override
    public final void o(ShapePath shapePath, float interpolation, float radius) {
        // The scale is interpolation times radius. With a radius of 10 and an interpolation of 0.5
        // it is 5.
        shapePath.d(interpolation * radius, 180, 90);

        // sin(90°) is 1 and sin(0°) is 0, so the end point is (radius * interpolation, 0), for
        // example (5, 0).
        float endX = (float) (Math.sin(Math.toRadians(90)) * radius * interpolation);
        float endY = (float) (Math.sin(Math.toRadians(0)) * radius * interpolation);
        shapePath.c(endX, endY);
    }
}
