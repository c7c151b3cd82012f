/*
 * Holds the integer type ids used by news lists, grouped by origin in nested objects, and converts
 * them for display. getListItemViewType maps each known id to a dense view-type index from 0 to
 * 57, and any other id to -1. Component ids follow a digit pattern. widgetHammerType turns a
 * widget number into an id that starts with 9999, generateappfacType appends a sub-type's digits
 * to an existing id, and isComponent checks a numeric range.
 */
package com.fenralia.app.model.news.kt

/**
 * @desc : 编号管理
 */
object TypeX {

    // 用于应用宙斯 type生成
    const val HAMMER = 9999
    /**
     * ONE and TEN are the two multipliers, chosen by comparing against NINE, that is, by whether a
     * number has one digit or more; TEN_F makes widgetHammerType divide in floating point.
     */
    const val ONE = 1
    const val NINE = 9
    const val TEN = 10
    const val TEN_F = 10F

    /**
     * 列表布局ViewType
     * @param newsType 储存的type
     */
    fun getListItemViewType(newsType: Int): Int {
        // Each id needs its own branch to get an index, and the next free index is 58; ids without
        // a branch, such as 999918, fall through to -1.
        return when (newsType) {
            NEWS.NEWS -> 0
            NEWS.PHOTOS -> 1
            NEWS.LIVE_VIDEO -> 2
            NEWS.LINK -> 3
            NEWS.VIDEO -> 4
            NEWS.TOPIC -> 5
            NEWS.VIRTUAL -> 6
            NEWS.LIVE_AUDIO -> 7
            NEWS.AUDIO -> 8
            NEWS.MICRO_LIVE -> 9
            NEWS.INTERACTIVE -> 10
            NEWS.MOVIE -> 11
            NEWS.TRI_SDK -> 12
            NEWS.BROKING -> 13
            NEWS.ASK_POLITICS -> 14
            NEWS.DRAMA -> 15
            // Indexes 16 to 24 cover the single-digit component ids 99991 to 99999.
            COMPONENT.C99991 -> 16
            COMPONENT.C99992 -> 17
            COMPONENT.C99993 -> 18
            COMPONENT.C99994 -> 19
            COMPONENT.C99995 -> 20
            COMPONENT.C99996 -> 21
            COMPONENT.C99997 -> 22
            COMPONENT.C99998 -> 23
            COMPONENT.C99999 -> 24
            COMPONENT.C999910 -> 25
            COMPONENT.C999911 -> 26
            COMPONENT.C999912 -> 27
            COMPONENT.C999913 -> 28
            COMPONENT.C999916 -> 29
            COMPONENT.C999917 -> 30
            COMPONENT.C999919 -> 31
            COMPONENT.C999920 -> 32
            COMPONENT.C999921 -> 33
            COMPONENT.C999922 -> 34
            COMPONENT.C999923 -> 35
            COMPONENT.C999924 -> 36
            COMPONENT.C999925 -> 37
            COMPONENT.C999926 -> 38
            COMPONENT.C999927 -> 39
            COMPONENT.C999928 -> 40
            COMPONENT.C999929 -> 41
            COMPONENT.C999930 -> 42
            COMPONENT.C999931 -> 43
            COMPONENT.C999932 -> 44
            COMPONENT.C999933 -> 45
            COMPONENT.C999934 -> 46
            COMPONENT.C999935 -> 47
            COMPONENT.C999936 -> 48
            COMPONENT.C999937 -> 49
            COMPONENT.C999938 -> 50
            COMPONENT.C999939 -> 51
            COMPONENT.C999943 -> 52
            CUSTOM.COMPONENT_TAG -> 53
            CUSTOM.ADVERT -> 54
            CUSTOM.ACTIVITY -> 55
            CUSTOM.CATALOG_BIG_IMAGE -> 56
            // C999949 comes after the CUSTOM ids, so its index is 57 even though it is the largest
            // component id by value.
            COMPONENT.C999949 -> 57
            else -> -1
        }
    }

    /**
     * Each size is computed once, when TypeX is first used, through Java reflection over the class
     * of that nested object.
     */
    val newsSize = NEWS::class.java.declaredFields.size
    val customSize = CUSTOM::class.java.declaredFields.size
    val componentSize = COMPONENT::class.java.declaredFields.size


    /**
     * 应用宙斯 widget生成type的锤子
     */
    fun widgetHammerType(widget: Int): Int {
        // For example, widget 3 gives ((0.3 + 9999) * 10).toInt() = 99993 and widget 16 gives
        // ((1.6 + 99990) * 10).toInt() = 999916, which are the values of C99993 and C999916.
        // Widget 0 gives 99990, which is below the component range.
        val offsetNumber = if (widget > NINE) TEN else ONE
        return ((widget / TEN_F + HAMMER.times(offsetNumber)) * TEN).toInt()
    }

    /**
     * 自定义组件 自定义type的锤子
     * @param offsetNumber 之前定义好的枚举值 eg:999916
     * @param originalType 自己定义的元素类型
     */
    fun generateappfacType(offsetNumber: Int, originalType: Int): Int {
        // This appends originalType as trailing digits of offsetNumber, with multiple shifting the
        // base once more for two-digit types, in whole numbers. Worked example: (999916, 3) gives
        // 999916 * 10 + 3 = 9999163.
        val multiple = if (originalType > NINE) TEN else ONE
        // For a two-digit type the base is shifted twice; for example, (999916, 12) gives 999916 *
        // 100 + 12 = 99991612.
        return offsetNumber.times(multiple).times(TEN).plus(originalType)
    }

    /**
     * 是否组件类型的数字
     */
    fun isComponent(type: Int): Boolean {
        // The check is a plain numeric range, so CUSTOM ids 100860 to 100863, ACTIVITY ids from
        // 200001 and OTHER ids from 100001 also return true. Every NEWS id, PAY_PAY_PAY and the
        // seven-digit results of generateappfacType, such as 9999163, return false.
        return COMPONENT.C99991 <= type && COMPONENT.C999949 >= type
    }

    /**
     * 显示类型清单
     */
    val SpecialNewsTypeArr4Label = intArrayOf(
        NEWS.PHOTOS, NEWS.LIVE_VIDEO, NEWS.VIRTUAL, NEWS.TOPIC, NEWS.VIDEO,
        NEWS.LIVE_AUDIO, NEWS.AUDIO, NEWS.INTERACTIVE, NEWS.BROKING, NEWS.DRAMA, NEWS.ASK_POLITICS
    )

    /**
     * 新闻/融媒文章
     */
    object NEWS {
        /**
         * 普通文章
         */
        const val NEWS: Int = 1
        /**
         * 图片文章
         */
        const val PHOTOS: Int = 2
        /**
         * 视频直播
         */
        const val LIVE_VIDEO: Int = 3
        /**
         * 链接文章
         */
        const val LINK: Int = 4
        /**
         * 视频
         */
        const val VIDEO: Int = 5
        /**
         * 专辑
         */
        const val TOPIC: Int = 8
        /**
         * 虚拟直播
         */
        const val VIRTUAL = 9
        /**
         * 音频直播
         */
        const val LIVE_AUDIO: Int = 10
        /**
         * 音频
         */
        const val AUDIO: Int = 11
        /**
         * 微直播
         */
        const val MICRO_LIVE: Int = 15
        /**
         * 互動
         */
        const val INTERACTIVE: Int = 16
        /**
         * 电影
         */
        const val MOVIE: Int = 17
        // TRI_SDK and BROKING map to view types 12 and 13, and BROKING is also listed in
        // SpecialNewsTypeArr4Label.
        const val TRI_SDK: Int = 18
        const val BROKING: Int = 19
        /**
         * 问政
         */
        const val ASK_POLITICS: Int = 20
        /**
         * 剧集
         */
        const val DRAMA: Int = 21

    }

    /**
     * 组件
     */
    object COMPONENT {
        /**
         * 轮播组件
         */
        const val C99991: Int = 99991
        /**
         * C99991 to C99999 are the ids that widgetHammerType returns for widgets 1 to 9.
         */
        const val C99992: Int = 99992
        const val C99993: Int = 99993
        const val C99994: Int = 99994
        const val C99995: Int = 99995
        const val C99996: Int = 99996
        const val C99997: Int = 99997
        const val C99998: Int = 99998
        const val C99999: Int = 99999

        /**
         * 组件图标选项
         */
        const val C999949: Int = 999949

        /**
         * 引用文章
         */
        const val C999937: Int = 999937
        const val C999938: Int = 999938
        const val C999939: Int = 999939

        /**
         * 滚动新闻
         */
        const val C999916: Int = 999916
        /**
         * There is no constant for 999918, so that id has no view type.
         */
        const val C999917: Int = 999917
        const val C999919: Int = 999919
        const val C999920: Int = 999920
        const val C999921: Int = 999921
        const val C999922: Int = 999922
        const val C999923: Int = 999923
        const val C999924: Int = 999924
        const val C999925: Int = 999925
        const val C999926: Int = 999926
        const val C999927: Int = 999927
        const val C999928: Int = 999928

        /**
         * 点阵图片
         */
        const val C999934: Int = 999934
        const val C999935: Int = 999935
        const val C999936: Int = 999936

        /**
         * 响应式二/三列布局
         */
        const val C999910: Int = 999910
        const val C999911: Int = 999911

        /**
         * 焦点图
         */
        const val C999912: Int = 999912
        /**
         * 焦点区视频
         */
        const val C999913: Int = 999913
        /**
         * 双列滚动
         */
        const val C999929: Int = 999929

        /**
         * 单图
         */
        const val C999932: Int = 999932
        const val C999933: Int = 999933

        /**
         * 展示图片
         */
        const val C999930: Int = 999930
        const val C999931: Int = 999931

        /**
         * 多列卡片组件
         */
        const val C999943: Int = 999943

    }

    /**
     * 自定义组件
     */
    object CUSTOM {
        /**
         * 组件标签
         */
        const val COMPONENT_TAG = 100860

        /**
         * 仅用于图片导链广告, 更多广告待定
         */
        const val ADVERT = 100861

        /**
         * 活动
         */
        const val ACTIVITY = 100862

        /**
         * 目录大图类型
         * 仅用于政务发布目录大图配置
         */
        const val CATALOG_BIG_IMAGE = 100863
    }

    /**
     * 活动
     */
    object ACTIVITY {

        /**
         * 活动样式1
         */
        const val STYLE_1 = 200001
        /**
         * 活动样式2
         */
        const val STYLE_2 = 200002
        /**
         * 活动样式3
         */
        const val STYLE_3 = 200003
        /**
         * 活动样式4
         */
        const val STYLE_4 = 200004
        /**
         * 活动广告样式
         */
        const val STYLE_AD = 200005

    }

    /**
     * 其他类型type
     */
    object OTHER {
        /**
         * 多少点付费
         */
        const val PAY_PAY_PAY = 100

        /**
         * 視頻
         */
        const val ALBUM_VIDEO = 100001

        /**
         * 音频
         */
        const val ALBUM_AUDIO = 100002

        /**
         * 未发布的头条新闻, 仅在editor作为标识
         */
        const val MEMBER_NONEWS = 100003
    }
}
