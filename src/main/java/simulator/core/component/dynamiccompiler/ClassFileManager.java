package simulator.core.component.dynamiccompiler;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.JavaFileObject.Kind;
import javax.tools.SimpleJavaFileObject;
import javax.tools.StandardJavaFileManager;

/**
 * Keeps every class file the compiler writes in memory (nested classes too) and defines them with
 * its own class loader, so each compile loads its new classes even under a name used before.
 */
public class ClassFileManager extends ForwardingJavaFileManager<StandardJavaFileManager> {
	
	private final Map<String, ByteArrayOutputStream> classFiles = new HashMap<String, ByteArrayOutputStream>();
	
	private ClassLoader classLoader;
	
	public ClassFileManager(StandardJavaFileManager standardManager) {
		super(standardManager);
	}
	
	@Override
	public JavaFileObject getJavaFileForOutput(Location location, final String className, Kind kind, FileObject sibling) {
		return new SimpleJavaFileObject(URI.create("bytes:///" + className.replace('.', '/') + kind.extension), kind) {
			@Override
			public OutputStream openOutputStream() {
				final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				classFiles.put(className, bytes);
				return bytes;
			}
		};
	}
	
	@Override
	public synchronized ClassLoader getClassLoader(Location location) {
		if (classLoader == null) {
			ClassLoader parent = Thread.currentThread().getContextClassLoader();
			if (parent == null) {
				parent = ClassFileManager.class.getClassLoader();
			}
			// The parent never holds these in-memory classes, so the default delegation ends in
			// findClass for them.
			classLoader = new ClassLoader(parent) {
				@Override
				protected Class<?> findClass(String name) throws ClassNotFoundException {
					final ByteArrayOutputStream bytes = classFiles.get(name);
					if (bytes == null) {
						throw new ClassNotFoundException(name);
					}
					final byte[] b = bytes.toByteArray();
					return defineClass(name, b, 0, b.length);
				}
			};
		}
		return classLoader;
	}
}
