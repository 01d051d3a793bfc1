package com.landara.cocaro.graphics;

/**
 * Models the swift spin and tilt of the game cubes. Can process 3 timed events based on
 * the length of a single spin.
 *
 */
public class CubeAnimator {

    //ms length for each operation
    public static final int PHASE1 = 400;
    /**
     * Animation phases in ms: shrink over 0..400, hold to 800, grow back to 1200.
     */
    public static final float PHASE1F = PHASE1;
    public static final int PHASE2 = PHASE1 * 2;
    public static final float PHASE2F = PHASE2;
    public static final int PHASE3 = PHASE1 * 3;
    public static final float PHASE3F = PHASE3;
    public static final int CREATIONSCALETIME = PHASE1;
    public static final float CREATIONSCALETIMEF = CREATIONSCALETIME;

    /**
     * Instantaneously scales the cube according to the time it has been
     * since it has been clicked.
     *
     * @param nt The time difference between the tile and its update
     * @return The current scale of the model.
     */
    public static float getScale(long nt) {
        float scale = 0.7f;
        // nt is in nanoseconds; dividing by one million gives milliseconds, for example 600000000
        // gives 600.
        int msElapsed = (int) (nt / 1000000l);
        if (msElapsed < PHASE1) {
            // Scale falls linearly from 1 to 0.7; at 200 ms it is 0.85.
            scale = 1f - (msElapsed / PHASE1F) * 0.3f;
        } else if (msElapsed < PHASE2) {
            scale = 0.7f;
        } else if (msElapsed < PHASE3) {
            // Grows from 0.7 back to 1; at 1000 ms it is 0.85.
            scale = 0.7f + ((msElapsed - PHASE2F) / PHASE1F) * 0.3f;
        } else {
            scale = 1f;
        }
        return scale;
    }

    /**
     * Provides a desirable transition between the two game values.
     *
     * @param nt The time difference between the tile and its update
     * @return The current scale of the model.
     */
    public static float getScaleCreation(long nt) {
        int msElapsed = (int) (nt / 1000000l);
        if (msElapsed < CREATIONSCALETIME) {
            // New tiles grow from 0.2 to 1 over 400 ms; at 200 ms the scale is 0.6.
            return (msElapsed / CREATIONSCALETIMEF) * 0.8f
                    + 0.2f;
        } else {
            return 1f;
        }
    }

    /**
     * Function that rotates the cubes to their next value.
     *
     * @param nt The time since the cube was most recently clicked.
     * @return The rotation in degrees which will allow the animation to continue.
     */
    public static float getRotation(long nt) {
        // The rotation stays at 0 during the first phase, turns to 90 degrees during the second
        // and holds at 90 after.
        float rotation = 90f;
        int msElapsed = (int) (nt / 1000000l);
        if (msElapsed < PHASE1) {
            rotation = 0f;
        } else if (msElapsed < PHASE2) {
            rotation = 90 * ((msElapsed - PHASE1F) / PHASE1F);
        }
        return rotation;
    }

    /**
     * Returns whether the entire spin has finished the animation.
     *
     * @param nt The time difference between the tile and its update.
     * @return True will be returned if the animation has completed.
     * Otherwise, false will be returned.
     */
    public static boolean done(long nt) {
        int msElapsed = (int) (nt / 1000000l);
        boolean finished = false;
        // Strictly greater, so at exactly 1200 ms the spin still reports unfinished.
        if (msElapsed > PHASE3) {
            finished = true;
        }
        return finished;
    }

    /**
     * Gives creation scale function a similar name to animation to keep the code clean.
     *
     * @param nt The time difference between the tile and its update.
     * @return True will be returned if the animation has completed.
     * Otherwise, false will be returned.
     */
    public static boolean doneScaleCreation(long nt) {
        int msElapsed = (int) (nt / 1000000l);
        boolean finished = false;
        if (msElapsed > CREATIONSCALETIME) {
            finished = true;
        }
        return finished;
    }
}
