/*
 * Wraps a Short constant, typed as the module's built-in short type.
 */
package unnamed

class ShortValue(value: Short) : ConstantValue<Short>(value) {
    override fun getType(module: ModuleDescriptor): KotlinTypeBase {
        return module.builtIns.shortType
    }

    override fun toString() = "$value.toShort()"
}
