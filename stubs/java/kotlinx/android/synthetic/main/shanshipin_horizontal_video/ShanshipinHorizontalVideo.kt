// Stands in for the code the Kotlin Android Extensions plugin generates for the layout
// shanshipin_horizontal_video (the plugin can't run here): the views by id.
package kotlinx.android.synthetic.main.shanshipin_horizontal_video

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer
import com.fenralia.app.newsmodule.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.refresh: SmartRefreshLayout get() = findViewById(R.id.refresh)
val Activity.videoPlayer: VideoPlayer get() = findViewById(R.id.videoPlayer)
val Activity.bottomBackLayoutContainer: View get() = findViewById(R.id.bottomBackLayoutContainer)
