package com.brivatix.example;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * The host's Activity that shows the SDK's task screen.
 */
public class TaskHostActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A fragment container needs an id. This one differs from android.R.id.content.
        container.setId(android.R.id.content + 1);
        setContentView(container);
        // When the activity is re-created, the fragment manager restores the fragment. Adding it
        // again would show it twice. commitNow adds it before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), san.x.TaskScreenFragment.newInstance(), "tasks")
                    .commitNow();
        }
    }
}
