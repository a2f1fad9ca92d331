/*
 * Callback that receives each bi3 class descriptor; NoOpListener ignores every call.
 */
package unnamed

internal fun interface ClassDescriptorListener {
    fun onClassDescriptor(classDescriptor: bi3)

    object NoOpListener : ClassDescriptorListener {
        override fun onClassDescriptor(classDescriptor: bi3) {
            // no-op
        }
    }
}
