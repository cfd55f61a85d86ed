/*
 * A base activity that puts each fragment in its container under its class name as tag, which is
 * the tag findFragment looks up.
 */
package core.music.app.ui.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class BaseActivity extends AppCompatActivity {

    /* the fragment of that class that loadFragment put here, or null */
    public Fragment findFragment(Class<? extends Fragment> type) {
        return getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    public void loadFragment(int containerId, Fragment fragment) {
        // replace drops the container's current fragment before adding the new one.
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getName())
                .commit();
    }
}
