package unnamed

import com.quavivo.app.App
import com.quavivo.app.model.serverResponseModel.ResponseApkBean
import com.quavivo.app.model.serverResponseModel.ResponseDocumentBean
import com.quavivo.app.model.serverResponseModel.ResponseLocalBean
import com.quavivo.app.model.serverResponseModel.ResponseMusicBean

/** The scanned items of App as the web page's lists (HttpServerV1). */
object MediaRepository {

    /** The APKs found (App type [type], -1). */
    @JvmStatic
    fun apps(type: Int): List<ResponseApkBean> =
        App.getItemsOfType(type).map { ResponseApkBean(it.title.ifEmpty { it.name }, it.path, it.size) }

    /** Page [pageNumber] (from 1) of [items], [pageSize] per page; empty past the end. */
    @JvmStatic
    fun page(items: List<MediaItem>, pageSize: Int, pageNumber: Int): List<ResponseLocalBean> {
        val from = (pageNumber - 1) * pageSize
        if (pageNumber < 1 || from >= items.size) return emptyList()
        return items.subList(from, minOf(from + pageSize, items.size)).map { ResponseLocalBean(it.path) }
    }

    @JvmStatic
    fun musics(): List<ResponseMusicBean> =
        App.getItemsOfType(3).map { ResponseMusicBean(it.title.ifEmpty { it.name }, "", it.groupName, it.path) }

    @JvmStatic
    fun documents(): List<ResponseDocumentBean> = App.getItemsOfType(6).map { ResponseDocumentBean(it.path) }
}
