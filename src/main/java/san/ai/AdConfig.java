/*
 * Bundles a name, a TaskListResponse.TaskItem listener, an Android Context, a Fragment and an int
 * type into one object. The nested Builder collects them through chained setters, and build()
 * hands the builder to the constructor, which copies each value.
 */
package san.ai;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class AdConfig {
    public String name;
    public TaskListResponse.TaskItem listener;
    public Context context;
    public Fragment fragment;
    public int type;

    /**
     * Values are copied when the object is built, so later setter calls on the same Builder leave
     * an already built AdConfig unchanged; anything never set stays null, or 0 for type.
     */
    public AdConfig(AdConfig.Builder builder) {
        this.name = builder.name;
        this.listener = builder.listener;
        this.context = builder.context;
        this.fragment = builder.fragment;
        this.type = builder.type;
    }

    public static class Builder {

        public String name;
        public TaskListResponse.TaskItem listener;
        public String description;
        public Context context;
        public Fragment fragment;
        public int type;

        public AdConfig.Builder setName(String name) {
            this.name = name;
            return this;
        }

        public AdConfig.Builder setListener(TaskListResponse.TaskItem listener) {
            this.listener = listener;
            return this;
        }

        public AdConfig.Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public AdConfig.Builder setFragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }


        public AdConfig.Builder setType(int type) {
            this.type = type;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
