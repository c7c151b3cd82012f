/*
 * Shows a live room's comment list, fed by a Tencent IM group chat whose group id is the room id.
 * When the view is created, a fixed welcome row goes first. If the IM user is logged in, the
 * fragment joins the group, creating it when joining fails, and registers itself as a message
 * listener. Incoming text from that group and text the user sends through setMessage are both
 * appended to the adapter's data and redrawn. The listener is removed in onDestroyView, so it
 * lasts only as long as the view.
 */
package com.fenralia.app.newsmodule.activity.microlive.x

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R
import com.fenralia.im.sdk.TXImManager
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil

/**
 * 微直播 IM 评论列表
 */
class IMCommentFragment : Fragment(), TIMMessageListener {

    /**
     * Group id for the room, read from the ROOM_ID argument; it is used for joining, for matching
     * incoming messages and for sending.
     */
    var roomId: String? = null
    var conversation: TIMConversation? = null
    var adapter: IMCommentAdapter? = null
    /**
     * Fetched lazily on the first send and reused afterwards, so every later send goes to the
     * group it was first made for, even if a different groupId is passed.
     */
    var mConversation: TIMConversation? = null
    private var articleTitle: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both arguments are read here, before onViewCreated uses them for the welcome row and the
        // IM setup.
        articleTitle = arguments?.getString("ARTICLE_TITLE")
        roomId = arguments?.getString("ROOM_ID")
        return inflater.inflate(
            R.layout.x_microlive_im_comment_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            LinearLayoutManager(requireContext())

        adapter = IMCommentAdapter(requireContext())
        // The welcome row always comes first in the list, with the article title shown in the name
        // slot.
        adapter?.data?.add(
            IMCommentData(
                articleTitle.toString(),
                "欢迎来到直播间，直播间提倡健康的直播环境，对直播内容24小时巡查，任何传播违法、违规、低俗等不良信息时即将被封号。"
            )
        )
        view.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        // When the user is not logged in, no listener, group join or conversation is set up, and
        // the list keeps only the welcome row.
        if (TXImManager.getInstance().isLogin) {
            initIm()
            conversation =
                TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener added in initIm goes with the view it fills.
        TIMManager.getInstance().removeMessageListener(this)
    }

    override fun onNewMessages(messages: MutableList<TIMMessage>?): Boolean {
        if (null != messages) {
            for (item in messages) {
                val conversation: TIMConversation = item.getConversation()
                val receiver = conversation.getPeer()
                // A message is shown only if its conversation peer equals this room's group peer;
                // messages from any other conversation are skipped.
                if (receiver ==TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId.toString()).peer) {
                    // Each text element becomes its own row, and the list is redrawn after each
                    // one; other element kinds are dropped.
                    for (i in 0 until item.elementCount) {
                        if (item.getElement(i) is TIMTextElem) {
                            // A sender with an empty nickname is shown under the anonymous-user
                            // label.
                            val peer: String = if(item.senderNickname.isNotEmpty()){
                                item.senderNickname
                            } else{
                                "匿名用户"
                            }
                            val text: String = (item.getElement(i) as TIMTextElem).text
                            val data = IMCommentData(peer, text)
                            adapter?.let {
                                it.data?.add(data)
                                it.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * 初始化im
     */
    private fun initIm() {
        // Joins with an empty reason. If joining fails, it tries to create an AVChatRoom group
        // that has the room id as its id and the article title as its name; the result of the
        // creation is not acted on.
        TIMGroupManager.getInstance()
            .applyJoinGroup(roomId.toString(), "", object : TIMCallBack {
                override fun onError(code: Int, desc: String?) {
                    Log.e("YOAKE", "加群 onError" + desc)

                    val groupParam =
                        TIMGroupManager.CreateGroupParam("AVChatRoom", articleTitle.toString())
                    groupParam.groupId = roomId.toString()

                    TIMGroupManager.getInstance()
                        .createGroup(
                            groupParam,
                            object : TIMValueCallBack<String> {
                                override fun onError(code: Int, desc: String?) {
                                }

                                override fun onSuccess(groupId: String?) {
                                }
                            }
                        )
                }

                override fun onSuccess() {
                    Log.e("YOAKE", "加群 onSuccess")
                }
            })
        // Registered straight after the join request is made, without waiting for the join result.
        TIMManager.getInstance().addMessageListener(this)
    }

    /**
     * Adds the row locally under the user's own profile nickname before sending, so the row
     * appears whatever the send outcome.
     */
    fun setMessage(content: String) {
        val data =
            IMCommentData(TIMFriendshipManager.getInstance().querySelfProfile().nickName, content)
        adapter?.let {
            it.data?.add(data)
            it.notifyDataSetChanged()
        }

        sendGroupTips(roomId.toString(), MessageInfoUtil.buildTextMessage(content))
    }

    private fun sendGroupTips(groupId: String, messageInfo: MessageInfo) {
        if (null == mConversation) {
            mConversation =
                TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId)
        }
        mConversation?.sendMessage(messageInfo.timMessage,
            object : TIMValueCallBack<TIMMessage> {
                override fun onError(code: Int, desc: String?) {
                }

                override fun onSuccess(message: TIMMessage?) {
                }
            }
        )
    }

}
