// Stand-in for the JPush SDK (a push service with native parts that can't run here): the answer
// to a tag or alias request.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
