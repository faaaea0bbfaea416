/*
 * Checks the three ways components are created. InstanceByNameFactory works from a class name,
 * InstanceByClassFactory from a class plus constructor arguments, and the shared Repository from a
 * registered instance. Part offers a no-argument and a name constructor; Unbuildable is abstract
 * so it can never be instantiated.
 */
package simulator.core.framework.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import simulator.core.framework.component.Component;
import simulator.core.framework.component.ComponentImpl;
import simulator.core.framework.component.repository.Repository;

class FactoryTest {

	public static class Part extends ComponentImpl {
		public Part() {
		}

		public Part(String name) {
			setName(name);
		}
	}

	/**
	 * Being abstract, it makes the class factory fail with BadSimulationComponentTypeException
	 * rather than return an object.
	 */
	public static abstract class Unbuildable extends ComponentImpl {
		public Unbuildable() {
		}
	}

	@Test
	void factoriesAndRepositoryCreateInstances() {
		Component byName = InstanceByNameFactory.instance().createComponentInstance(Part.class.getName());
		assertTrue(byName instanceof Part);
		assertThrows(UnknownComponentTypeException.class,
				() -> InstanceByNameFactory.instance().createComponentInstance("no.such.Part"));

		Part named = new InstanceByClassFactory<Part>(Part.class).createInstance("wheel");
		assertEquals("wheel", named.getName());
		// Part has no constructor taking an Integer, so no constructor matches and
		// IllegalArgumentException is expected.
		assertThrows(IllegalArgumentException.class, () -> new InstanceByClassFactory<Part>(Part.class).createInstance(1));
		assertThrows(BadSimulationComponentTypeException.class,
				() -> new InstanceByClassFactory<Unbuildable>(Unbuildable.class).createInstance());

		// The repository is a shared instance and the type is registered under its class name, so
		// it is cleared at the end to keep Part out of other tests.
		Repository repository = Repository.getRepository();
		repository.register(named);
		assertTrue(repository.hasComponentType(Part.class.getName()));
		Component created = repository.createInstance(Part.class.getName());
		assertTrue(created instanceof Part);
		// The repository builds a fresh Part rather than handing back the registered one.
		assertNotSame(named, created);
		repository.clear();
	}
}
