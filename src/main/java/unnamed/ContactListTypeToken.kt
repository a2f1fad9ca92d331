package unnamed

import com.quavivo.app.model.transmitModel.ContactSendBean
import com.google.gson.reflect.TypeToken

/**
 * 联系人数据列表 List<ContactSendBean> 的 TypeToken
 */
class ContactListTypeToken : TypeToken<List<ContactSendBean>>()
