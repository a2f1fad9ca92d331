/*
 * Serves package fragments from a fixed collection, matching each lookup against every fragment's
 * fqName.
 */
package unnamed

import org.jetbrains.kotlin.descriptors.PackageFragmentDescriptor
import org.jetbrains.kotlin.name.FqName
import org.jetbrains.kotlin.name.Name

class PackageFragmentCollection(private val packageFragments: Collection<PackageFragmentDescriptor>) : ma5 {

    override fun collectPackageFragments(fqName: FqName, packageFragments: MutableCollection<PackageFragmentDescriptor>) {
        // Matches names exactly, so fragments of subpackages are not added.
        this.packageFragments.filterTo(packageFragments) { it.fqName == fqName }
    }

    /**
     * True when no fragment has this name, so an empty collection always gives true.
     */
    override fun b(fqName: FqName) =
        packageFragments.none { it.fqName == fqName }

    @Deprecated("for usages use #packageFragments(FqName) at final point, for impl use #collectPackageFragments(FqName, MutableCollection<PackageFragmentDescriptor>)")
    override fun c(fqName: FqName): List<PackageFragmentDescriptor> = packageFragments.filter { it.fqName == fqName }

    /**
     * Yields only direct children: with fragments a.b and a.b.c, asking for a gives {a.b}; the
     * root is skipped since it has no parent.
     */
    override fun w(fqName: FqName, nameFilter: (Name) -> Boolean): Collection<FqName> =
        packageFragments.asSequence()
            .map { it.fqName }
            .filter { !it.isRoot && it.parent() == fqName }
            .toSet()
}
