package unnamed

import com.quavivo.app.model.transmitModel.CalenderSendBean
import com.google.gson.reflect.TypeToken

/**
 * 日历数据列表 List<CalenderSendBean> 的 TypeToken
 */
class CalendarListTypeToken : TypeToken<List<CalenderSendBean>>()
