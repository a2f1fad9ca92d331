/*
 * Pairs a nullability qualifier with its applicability types; definitelyNotNull defaults to true
 * only for NOT_NULL.
 */
package unnamed

data class JavaDefaultQualifiers(
    val nullabilityQualifier: NullabilityQualifierWithMigrationStatus,
    val qualifierApplicabilityTypes: Collection<QualifierApplicabilityType>,
    val definitelyNotNull: Boolean = nullabilityQualifier.qualifier === NullabilityQualifier.NOT_NULL
)
