package unnamed;

import android.content.Context;

/** The feedback screen as its presenter sees it: the context that names it in the presenter's logger tag. */
public interface FeedbackView {
    Context getContext();
}
