/*
 * Enumerates portrait, landscape and no preference, each holding a fixed int that
 * getActivityInfoOrientation returns unchanged.
 */
package san.r;

enum ScreenOrientation
{
    PORTRAIT(1), 
    LANDSCAPE(0), 
    NONE(-1);
    
    private final int mActivityInfoOrientation;
    
    private ScreenOrientation(final int mActivityInfoOrientation) {
        this.mActivityInfoOrientation = mActivityInfoOrientation;
    }
    
    int getActivityInfoOrientation() {
        return this.mActivityInfoOrientation;
    }
}
