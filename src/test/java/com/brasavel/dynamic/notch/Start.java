/*
 * The start of the app in its host here, Robolectric: starts the launcher activity, or the one named
 * with -Dactivity=..., prints the screen it shows (view ids and texts) and saves a PNG of it under
 * target/. Run: mvn -q test -Dtest=Start [-Dactivity=.activities.HelpCenterActivity]
 */
package com.brasavel.dynamic.notch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // An empty value means no activity was chosen, which selects the launcher lookup below
        // instead of a class name.
        String name = System.getProperty("activity", "");
        String pkg = "com.brasavel.dynamic.notch";
        Intent intent;
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            // Takes the first activity matching MAIN with the LAUNCHER category in this package;
            // get(0) throws if the package declares none.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            name = info.activityInfo.name;
        }
        // A name that starts with a dot is taken as relative to the package, so
        // ".activities.HelpCenterActivity" becomes
        // "com.brasavel.dynamic.notch.activities.HelpCenterActivity"; any other name is used as
        // given.
        intent = new Intent().setClassName(pkg, name.startsWith(".") ? pkg + name : name);
        // The class is loaded by name and must be an Activity, or asSubclass throws
        // ClassCastException; setup drives it through create, start and resume and makes it
        // visible.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        // Runs work already queued on the main looper, so posted UI updates show before the tree
        // is printed and drawn.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getName() + ":");
        print(activity, root, "  ");
        // The decor view is measured and laid out at exactly the bitmap's 1080 by 2340 pixels, so
        // the drawing fills the PNG with nothing cut off.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        String file = "target/" + activity.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }

    /**
     * Depth-first walk, two more spaces of indent per level; a view that is not VISIBLE is skipped
     * with its whole subtree, while a visible group with no id or text is not printed but its
     * children still are.
     */
    private static void print(Activity activity, View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() == View.NO_ID ? "" : "#" + idName(activity, view.getId()) + " ";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + id + view.getClass().getSimpleName() + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(activity, group.getChildAt(i), indent + "  ");
        }
    }

    /**
     * getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for an id with
     * no resource entry; the bare number is printed instead so the walk goes on.
     */
    private static String idName(Activity activity, int id) {
        try {
            return activity.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }
}
