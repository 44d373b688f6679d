/*
 * Finds the feedback screen's views once under the inflated root and keeps them as final fields.
 * The send button is reached through the nested Header, which searches only inside the header
 * view. inflate builds the tree with no parent, so the caller must set the root as content or
 * attach it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valnotix.vrew.android.R;

/**
 * Views of activity_feedback: the header with its send button, the two text fields, the privacy
 * line, the community list and the anonymous box.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
    public static final class Header {
        public final View root;
        public final Button button;

        /**
         * root is the feedbackHeader view. If the layout lacks that id, root is null and the
         * lookup here throws NullPointerException.
         */
        Header(View root) {
            this.root = root;
            this.button = root.findViewById(R.id.feedbackSendButton);
        }
    }

    public final ConstraintLayout root;
    public final Header header;
    public final EditText emailEditText;
    public final EditText contentEditText;
    public final TextView privacyPolicyTextView;
    public final View allowPrivacyPolicyView;
    public final RecyclerView communityRecyclerView;
    public final CheckBox checkBox;

    /**
     * Each lookup searches the whole tree under root. An id missing from the layout leaves its
     * field null.
     */
    private ActivityFeedbackBinding(ConstraintLayout root) {
        this.root = root;
        this.header = new Header(root.findViewById(R.id.feedbackHeader));
        this.emailEditText = root.findViewById(R.id.emailEditText);
        this.contentEditText = root.findViewById(R.id.contentEditText);
        this.privacyPolicyTextView = root.findViewById(R.id.privacyPolicyTextView);
        this.allowPrivacyPolicyView = root.findViewById(R.id.allowPrivacyPolicyView);
        this.communityRecyclerView = root.findViewById(R.id.communityRecyclerView);
        this.checkBox = root.findViewById(R.id.anonymousCheckBox);
    }

    public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's top element to be a ConstraintLayout. With a null parent,
        // the root's layout_ attributes are dropped.
        return new ActivityFeedbackBinding((ConstraintLayout) inflater.inflate(R.layout.activity_feedback, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
