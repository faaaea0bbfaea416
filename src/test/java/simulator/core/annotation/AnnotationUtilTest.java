/*
 * Checks that AnnotationUtil finds annotations declared on interface methods, including methods
 * from an inherited interface, when given the implementing class's method. Also checks that
 * Random's doubles stay within half-open bounds.
 */
package simulator.core.annotation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.annotation.Annotation;
import java.util.Collection;

import org.junit.jupiter.api.Test;

import simulator.core.random.Random;

class AnnotationUtilTest {

	interface Tree {
		@GetValueProperty
		int getValue();

		@SetValueProperty
		void setValue(int value);
	}

	interface Parent extends Tree {
		@CreateChildProperty(name = "leaf")
		Tree createChild();
	}

	/**
	 * Node declares no annotations of its own. getValue and setValue get theirs from Tree by way
	 * of Parent, and createChild gets its annotation from Parent.
	 */
	static class Node implements Parent {
		public int getValue() {
			return 0;
		}

		public void setValue(int value) {
		}

		public Tree createChild() {
			return new Node();
		}
	}

	@Test
	void findsPropertyAnnotationsOnImplementedInterfaces() throws Exception {
		assertTrue(AnnotationUtil.isImplementedMethodAnnotatedWith(Node.class.getMethod("getValue"), GetValueProperty.class));
		assertTrue(AnnotationUtil.isImplementedMethodAnnotatedWith(Node.class.getMethod("setValue", int.class), SetValueProperty.class));
		// Finding an annotation of a different type on the same method gives false.
		assertFalse(AnnotationUtil.isImplementedMethodAnnotatedWith(Node.class.getMethod("getValue"), SetValueProperty.class));
		Collection<Annotation> child = AnnotationUtil.getImplementedMethodAnnotations(Node.class.getMethod("createChild"),
				CreateChildProperty.class);
		// The "leaf" name is read back from the annotation declared on Parent.
		assertEquals("leaf", ((CreateChildProperty) child.iterator().next()).name());
	}

	@Test
	void randomStaysWithinItsBounds() {
		Random random = new Random();
		// 1000 samples of each kind.
		for (int i = 0; i < 1000; i++) {
			double value = random.randomDouble(-3, 5);
			// The lower bound is included and the upper bound is excluded.
			assertTrue(value >= -3 && value < 5, "" + value);
			double unit = random.randomDouble();
			assertTrue(unit >= 0 && unit < 1, "" + unit);
		}
	}
}
