/*
 * Static helpers that read theme attributes and color values from Android resources and XML
 * attribute sets.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public final class ResourceCompat {
   /**
    * Returns attr itself, not its resolved value, when the theme resolves it to a resource;
    * otherwise returns fallbackAttr, including for attributes that resolve to a plain value with
    * no resource ID.
    */
   public static int resolveThemeAttr(Context context, int attr, int fallbackAttr) {
      TypedValue value = new TypedValue();
      context.getTheme().resolveAttribute(attr, value, true);
      if (value.resourceId != 0) {
         return attr;
      }
      return fallbackAttr;
   }

   public static ComplexColor loadComplexColor(TypedArray array, XmlPullParser parser, Resources.Theme theme, String name, int index) {
      if (hasAttribute(parser, name)) {
         TypedValue value = new TypedValue();
         array.getValue(index, value);
         int type = value.type;
         // Plain color values need no inflation.
         if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) {
            // The color integer types' data field already holds the color.
            return new ComplexColor(null, null, value.data);
         }
         Resources resources = array.getResources();
         int resourceId = array.getResourceId(index, 0);
         ComplexColor color;
         // Any inflation failure, including a resource ID of 0, is logged and then treated like a
         // missing attribute.
         try {
            color = ComplexColor.inflate(resources, resourceId, theme);
         } catch (Exception e) {
            Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
            color = null;
         }
         if (color != null) {
            return color;
         }
      }
      // A missing attribute and a failed inflation both end in a ComplexColor built with color 0.
      return new ComplexColor(null, null, 0);
   }

   public static boolean hasAttribute(XmlPullParser parser, String name) {
      // Only attributes in the android namespace count; an attribute of the same name in another
      // namespace gives false.
      return parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null;
   }

   public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet set, int[] attrs) {
      // Without a theme, theme references in the set cannot be resolved, so plain obtainAttributes
      // is used instead.
      if (theme == null) {
         return resources.obtainAttributes(set, attrs);
      }
      return theme.obtainStyledAttributes(set, attrs, 0, 0);
   }
}
