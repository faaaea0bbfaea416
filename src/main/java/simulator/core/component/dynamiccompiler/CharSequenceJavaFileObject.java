package simulator.core.component.dynamiccompiler;

import java.net.URI;

import javax.tools.SimpleJavaFileObject;

/**
 * Java source held in memory. Its URI ends in the class name as a path plus ".java", because
 * javac wants the file name to match the public class.
 */
public class CharSequenceJavaFileObject extends SimpleJavaFileObject {
	
	private final CharSequence code;
	
	public CharSequenceJavaFileObject(String fullName, CharSequence code) {
		super(URI.create("string:///" + fullName.replace('.', '/') + Kind.SOURCE.extension), Kind.SOURCE);
		this.code = code;
	}
	
	@Override
	public CharSequence getCharContent(boolean ignoreEncodingErrors) {
		return code;
	}
}
