/*
 * Hosts the app's single activity and shows the name-entry screen first; the later screens are
 * fragments swapped into its containers.
 */
package com.mo.funnyname;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mo.funnyname.fragments.NameInputFragment;
import com.st.and.likes.editor.R;

/**
 * Launcher. Its layout stacks frame_container (name screen, then font list), second_frame (editor
 * and share screen) and dialog_container (the editor's panels); it opens on the name screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This runs only on a fresh launch, because after recreation the FragmentManager restores
        // the shown fragment itself. Replacing it here would throw that screen and its state away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, new NameInputFragment())
                    .commit();
        }
    }
}
