/*
 * Holds one "declare parents" declaration: a type pattern, whether the listed parents are extended
 * or implemented, and the declaring type. The constructor resolves the parent type names once,
 * against the declaring type's class. If resolution fails, the failure is recorded and only
 * surfaces when getParentTypes is called.
 */
package unnamed;

import java.lang.reflect.Type;

public class DeclareParentsInfo implements ParentsDeclaration {

	public boolean parseFailed = false;
	public TypePattern typePattern;
	public boolean extendsFlag;
	public DeclaringType<?> targetType;
	public String parentTypeName;
	public Type[] parentTypes;
	public String errorMessage;
	
	public DeclareParentsInfo(String typePattern,
							  String parentTypeName,
							  boolean isExtends,DeclaringType<?> targetType){
		this.typePattern = new SimpleTypePattern(typePattern);
		this.extendsFlag = isExtends;
		this.targetType = targetType;
		this.parentTypeName = parentTypeName;
		// Catching here lets construction succeed even when a parent class cannot be loaded.
		try {
			this.parentTypes = TypeNameParser.parseTypeList(parentTypeName, targetType.getJavaClass());
		} catch(ClassNotFoundException ex) {
			this.parseFailed = true;
			this.errorMessage = ex.getMessage();
		}
	}

	@Override
	public DeclaringType getDeclaringType() {
		return this.targetType;
	}

	@Override
	public boolean isImplements() {
		return !this.extendsFlag;
	}

	@Override
	public Type[] getParentTypes() throws ClassNotFoundException {
		// Every call after a failed parse throws a new ClassNotFoundException that carries the
		// recorded message.
		if (this.parseFailed) {
			throw new ClassNotFoundException(this.errorMessage);
		}
		return this.parentTypes;
	}

	@Override
	public TypePattern getTypePattern() {
		return this.typePattern;
	}

	@Override
	public boolean isExtends() {
		return this.extendsFlag;
	}

	@Override
	public String toString() {
		// Prints the pattern text, the keyword and the parent names as written, for example
		// "declare parents : A* implements B".
		StringBuffer sb = new StringBuffer("declare parents : ");
		sb.append(getTypePattern().getPatternText());
		if (isExtends()) {
			sb.append(" extends ");
		} else {
			sb.append(" implements ");
		}
		sb.append(this.parentTypeName);
		return sb.toString();
	}

}
