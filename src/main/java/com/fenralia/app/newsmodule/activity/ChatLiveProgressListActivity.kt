/*
 * Shows a live program's details and its program guide, grouped by day, for the article passed in
 * the launching intent, and lets the user pick a program to play. onCreate reads the extras, fills
 * the header views, requests the guide through VideoLiveProgramListInvoker and binds
 * AudioLivePlayService. When ProgramListCallBack gets the guide, it stores it in programListItems
 * and hands it to the date adapter. Picking a day, either through onInitSelect from the date
 * adapter or by a click, loads that day's programs into the program adapter. Tapping a program
 * that has started sends a local "PlayAction" broadcast and closes the screen.
 */
package com.fenralia.app.newsmodule.activity

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.activity.SwipeBackFragmentActivity
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.LiveProgramListReciver
import com.fenralia.app.model.news.ProgramListItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.interfaces.DataInitCall
import com.fenralia.app.newsmodule.service.AbsAudioPlayService
import com.fenralia.app.newsmodule.service.AudioLivePlayService
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.utils.VideoLiveProgramListInvoker
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

class ChatLiveProgressListActivity : SwipeBackFragmentActivity(), DataInitCall {

    /**
     * Time bounds read from the START_LONG and END_LONG extras, which are 0 when absent. They are
     * passed to the program adapter, and startLong also picks which day is selected first.
     */
    var startLong: Long = 0
    var endLong: Long = 0

    /**
     * Called back by the date adapter through DataInitCall (registered with setCall). It shows the
     * programs of the week item at position and scrolls to any LIVE entry. Each LIVE entry issues
     * its own scroll request, so with several the last one requested wins. position must be a
     * valid index into programListItems.
     */
    override fun onInitSelect(position: Int) {
        val programList: MutableList<ProgramListItem>? =
            programListItems[position].programList
        proAdapter?.setData(programList)
        proAdapter?.notifyDataSetChanged()
        var i = 0
        if (programList != null) {
            for (proItem in programList) {
                if (ProgramListItem.getItemState(proItem) === ProgramListItem.GuideItemState.LIVE) {
                    findViewById<RecyclerView>(R.id.programList)?.smoothScrollToPosition(i)
                }
                i++
            }
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.chat_live_progress_activity
    }

    override fun getStatusBarColor(): Int {
        // Requires the launching intent to carry extras; a missing bundle throws here.
        return intent.extras!!.getInt("COLOR")
    }

    var articleItem: ArticleItem? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every extra read below except "data" is unwrapped with !!, so the activity must be
        // started with an extras bundle.
        articleItem = intent.extras?.getParcelable<ArticleItem>("data")
        val color: Int = intent.extras!!.getInt("COLOR")
        isPlay = intent.extras!!.getBoolean("isPlay")
        startLong = intent.extras!!.getLong("START_LONG");
        endLong = intent.extras!!.getLong("END_LONG");
        findViewById<ImageView>(R.id.bgImage).setBackgroundColor(color)

        findViewById<ImageView>(R.id.logo).load(articleItem?.logo, 12)
        findViewById<ImageView>(R.id.playingLogo).load(articleItem?.logo, 12)
        findViewById<TextView>(R.id.audioTitle).setText(articleItem?.title)
        findViewById<TextView>(R.id.audioTitleB).setText(articleItem?.title)
        findViewById<TextView>(R.id.anchor).setText("主播：" + articleItem?.Author)
        findViewById<TextView>(R.id.summary).setText(articleItem?.summary)
        findViewById<TextView>(R.id.source).setText("来源：" + articleItem?.referName)
        findViewById<TextView>(R.id.sourceB).setText("来源：" + articleItem?.referName)

        programListCallBack = ProgramListCallBack()
        liveProgramListInvoker = VideoLiveProgramListInvoker(programListCallBack)
        // Only the vid is sent; the result arrives in programListCallBack.
        liveProgramListInvoker!!.getLiveVideoProgramList(articleItem?.vid)


        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            finish()
        }
        // BIND_AUTO_CREATE starts the service if needed. This binding is matched by unbindService
        // in onDestroy.
        bindService(Intent(this, AudioLivePlayService::class.java), audioServiceConnect, BIND_AUTO_CREATE)

        findViewById<RecyclerView>(R.id.programDateList).apply {
            layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(this@ChatLiveProgressListActivity, false)
            dateAdapter = ChatLiveProgramDateAdapter(this@ChatLiveProgressListActivity)
            // Registering this activity lets the date adapter call onInitSelect when it selects a
            // day.
            dateAdapter!!.setCall(this@ChatLiveProgressListActivity)
            findViewById<RecyclerView>(R.id.programDateList).adapter = dateAdapter
        }

        dateAdapter!!.itemClickListener = object : BaseRecyclerAdapter.ItemClickListener {
            override fun onItemClick(index: Int, pressed: Boolean, adapter: BaseRecyclerAdapter<Any?>?) {
                // A click on the day that is already selected does nothing. Any other day swaps in
                // its programs and reapplies both time bounds.
                if (index != dateAdapter!!.selectedIndex) {
                    dateAdapter!!.selectedIndex = index
                    proAdapter?.setData(programListItems[index].programList)
                    proAdapter?.setStartLong(startLong)
                    proAdapter?.setEndLong(endLong)
                    proAdapter?.notifyDataSetChanged()
                }
            }
        }
        findViewById<RecyclerView>(R.id.programList).apply {
            layoutManager = LinearLayoutManager(this@ChatLiveProgressListActivity)
            proAdapter = ChatLiveProgramListAdapter(this@ChatLiveProgressListActivity,
                AppFactoryGlobalConfig.getAppServerConfigInfo(this@ChatLiveProgressListActivity).mainColor)
            proAdapter!!.setStartLong(startLong)
            proAdapter!!.setEndLong(endLong)
            adapter = proAdapter
        }

        proAdapter!!.itemClickListener = object : BaseRecyclerAdapter.ItemClickListener {
            override fun onItemClick(index: Int, pressed: Boolean, adapter: BaseRecyclerAdapter<Any?>?) {
                val item: ProgramListItem? = proAdapter!!.getItem(index)
                // Programs that have not started only show a toast and the screen stays open.
                if (ProgramListItem.GuideItemState.COMING_SOON ==
                    ProgramListItem.getItemState(item)) {
                    ToastUtil.show(this@ChatLiveProgressListActivity, "还没到播放时间")
                    return
                } else {
                    val intent = Intent()
                    intent.action = "PlayAction"
                    // The item must be Serializable or null, or this cast throws. The receiver of
                    // "PlayAction" reads it under the "data" key.
                    intent.putExtra("data", item as Serializable?)
                    LocalBroadcastManager.getInstance(this@ChatLiveProgressListActivity)
                        .sendBroadcast(intent)
                    finish()
                    return
                }
            }
        }

        // Sets the toggle icon from the isPlay extra: the pause icon while audio plays, the play
        // icon otherwise.
        if (isPlay) {
            findViewById<ImageView>(R.id.image_toggle_audio_play).setImageResource(R.drawable.chat_audio_pause)
        }
        else {
            findViewById<ImageView>(R.id.image_toggle_audio_play).setImageResource(R.drawable.chat_audio_play)
        }
        findViewById<ImageView>(R.id.image_toggle_audio_play).setOnClickListener(AudioToggleClickListener(this))

        findViewById<View>(R.id.shareBtn).setOnClickListener {
            ShareGridPopUtils.show(this@ChatLiveProgressListActivity,
                articleItem,
                CatalogItem(),
                false,
                false,
                getWindow().decorView)
        }
    }

    /**
     * Starts empty and is replaced when the guide loads. Both adapters' indexes point into this
     * list.
     */
    var programListItems: List<LiveProgramListReciver.ProgramWeekItem> = ArrayList()
    private var dateAdapter: ChatLiveProgramDateAdapter? = null
    private var proAdapter: ChatLiveProgramListAdapter? = null
    var liveProgramListInvoker: VideoLiveProgramListInvoker? = null
    var programListCallBack: ProgramListCallBack? = null
    
    /**
     * Non-null only while AudioLivePlayService is connected.
     */
    var serviceBinder: AbsAudioPlayService.AudioPlayBinder? = null
    
    /**
     * Set from the "isPlay" extra in onCreate.
     */
    var isPlay: Boolean = true;

    private val audioServiceConnect: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            serviceBinder = iBinder as AbsAudioPlayService.AudioPlayBinder
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            serviceBinder = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unbindService(audioServiceConnect)
    }

    inner class ProgramListCallBack : DataInvokeCallBack<LiveProgramListReciver> {
        
        override fun success(data: LiveProgramListReciver) {
            // A null list throws here. An empty one only shows a toast and leaves the date list
            // unfilled.
            programListItems = data.programListItems!!
            if (programListItems.isEmpty()) {
                ToastUtil.showCustomView(this@ChatLiveProgressListActivity, R.string.no_audioprogramlist)
            } else {
                dateAdapter?.setData(data.programListItems!!)

                // The selected day is the eight-digit yyyyMMdd string of startLong when it is
                // positive; otherwise it is the current time. For example, startLong 0 selects
                // today.
                val sdf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
                val day: String = if (startLong > 0) {
                    sdf.format(startLong)
                } else {
                    sdf.format(System.currentTimeMillis())
                }
                dateAdapter?.setSelectedDay(day)

            }
        }
        override fun fault(ex: Any) {
            Log.d(TAG, "get audio live programlist failed:$ex")
        }
    }
}
