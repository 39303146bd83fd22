package ads.instant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.WithHint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstantAppDetectorTest {
    static class HintLayout extends FrameLayout implements WithHint {
        final String hint;

        HintLayout(Context context, String hint) {
            super(context);
            this.hint = hint;
        }

        @Override
        public CharSequence getHint() {
            return hint;
        }
    }

    @Test
    public void answersFromPackageManagerAndCachesPerApplicationContext() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(InstantAppDetector.isInstantApp(app));
        assertFalse(new PackageQueryHelper(app).isCallerInstantApp());

        // The host now calls this app instant: the same context keeps the cached answer, another is checked again.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        assertFalse(InstantAppDetector.isInstantApp(app));
        Context other = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        assertTrue(InstantAppDetector.isInstantApp(other));
    }

    @Test
    public void copiesNearestHintOnlyWithConnectionAndNoHint() {
        Application app = RuntimeEnvironment.getApplication();
        HintLayout outer = new HintLayout(app, "outer");
        HintLayout inner = new HintLayout(app, "inner");
        FrameLayout plain = new FrameLayout(app);
        EditText edit = new EditText(app);
        outer.addView(inner);
        inner.addView(plain);
        plain.addView(edit);

        EditorInfo info = new EditorInfo();
        InstantAppDetector.applyHintText(edit, info, edit.onCreateInputConnection(info));
        assertEquals("inner", info.hintText);

        info = new EditorInfo();
        InstantAppDetector.applyHintText(edit, info, null);
        assertNull(info.hintText);

        info.hintText = "own";
        InstantAppDetector.applyHintText(edit, info, edit.onCreateInputConnection(new EditorInfo()));
        assertEquals("own", info.hintText);
    }
}
