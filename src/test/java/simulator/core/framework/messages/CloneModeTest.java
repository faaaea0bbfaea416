/*
 * Checks how ValueMessage.cloneMessage honours the four clone modes and how StructuredData copies
 * and validates its public fields. The message helper makes a fresh ConsoleScenario, sets the mode
 * and adds one property. Each check can then tell whether properties and value are shared with the
 * copy. Point, Segment, Listed and Labeled are small StructuredData types covering nested data, a
 * disallowed field type, a missing no-argument constructor and a null field.
 */
package simulator.core.framework.messages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.LinkedList;

import org.junit.jupiter.api.Test;

import scenario.consolescenario.ConsoleScenario;
import simulator.core.framework.messages.predefined.ValueMessage;
import simulator.core.messages.types.CloneableLinkedList;
import simulator.core.messages.typesystem.exception.InvalidContainedTypeException;
import simulator.core.messages.typesystem.structured.StructuredData;

class CloneModeTest {

	/**
	 * The String sits between two Integer fields so a null label shows copying continues to the
	 * field after it.
	 */
	public static class Point extends StructuredData {
		public Integer x;
		public String label;
		public Integer y;
	}

	static Point point(String label) {
		Point point = new Point();
		point.x = 1;
		point.label = label;
		point.y = 2;
		return point;
	}

	/**
	 * The mode is set after construction, so it overrides whatever default the fresh scenario
	 * gave.
	 */
	static <T> ValueMessage<T> message(T value, int mode) {
		// messages take their default clone mode from the scenario
		new ConsoleScenario();
		ValueMessage<T> message = new ValueMessage<>(value);
		message.setCloneMode(mode);
		message.addMessageProperty("key", "value");
		return message;
	}

	@Test
	void cloneModes() {
		Point point = point("p");
		ValueMessage<Point> reference = message(point, Message.CLONE_REFERENCE);
		// Reference mode hands back the very same message object.
		assertSame(reference, reference.cloneMessage());

		ValueMessage<Point> shallow = message(point, Message.CLONE_SHALLOW);
		Message<Point> shallowCopy = shallow.cloneMessage();
		// A property added to the shallow copy shows up on the original, so shallow mode shares
		// the property map as well as the value.
		shallowCopy.addMessageProperty("added", 1);
		assertEquals(1, shallow.getMessageProperty("added"));
		assertSame(point, shallowCopy.getValue());

		ValueMessage<Point> meta = message(point, Message.CLONE_META);
		Message<Point> metaCopy = meta.cloneMessage();
		// Meta mode copies the properties, so the copy's new property stays off the original while
		// the old one is kept; the value is still shared.
		metaCopy.addMessageProperty("added", 1);
		assertNull(meta.getMessageProperty("added"));
		assertEquals("value", metaCopy.getMessageProperty("key"));
		assertSame(point, metaCopy.getValue());
	}

	@Test
	void deepCloneCopiesCloneableValues() {
		Point point = point("p");
		// Deep mode copies the value itself; the copy keeps the label but is a different Point.
		Point copy = message(point, Message.CLONE_DEEP).cloneMessage().getValue();
		assertNotSame(point, copy);
		assertEquals("p", copy.label);

		CloneableLinkedList<Integer> list = new CloneableLinkedList<>();
		list.add(1);
		CloneableLinkedList<Integer> listCopy = message(list, Message.CLONE_DEEP).cloneMessage().getValue();
		// Growing the copied list to two entries leaves the original at one, so the list was
		// copied rather than shared.
		listCopy.add(2);
		assertEquals(1, list.size());
	}

	@Test
	void newMessagesTakeTheCurrentDefaultCloneMode() {
		ConsoleScenario scenario = new ConsoleScenario();
		// The default set here holds only until another ConsoleScenario is made, after which new
		// messages start in deep mode again.
		scenario.setDefaultCloneMode(Message.CLONE_REFERENCE);
		assertEquals(Message.CLONE_REFERENCE, new ValueMessage<>(1).getCloneMode());
		new ConsoleScenario();
		assertEquals(Message.CLONE_DEEP, new ValueMessage<>(1).getCloneMode());
	}

	public static class Segment extends StructuredData {
		public Point from;
		public String label;
	}

	public static class Listed extends StructuredData {
		/**
		 * LinkedList is not an allowed field type, so constructing Listed already throws, before
		 * any clone.
		 */
		public LinkedList<Integer> values;
	}

	public static class Labeled extends StructuredData {
		public String label;

		public Labeled(String label) {
			this.label = label;
		}
	}

	@Test
	void structuredDataTakesOnlyPrimitiveAndDataTypeFieldsAndFailsLoudlyOnClone() {
		Segment segment = new Segment();
		segment.from = point("p");
		// The nested Point is copied along with Segment and keeps its label.
		assertEquals("p", ((Segment) segment.clone()).from.label);
		assertThrows(InvalidContainedTypeException.class, Listed::new);
		// without a no-argument constructor there is no copy to fill
		assertThrows(IllegalStateException.class, new Labeled("l")::clone);
	}

	@Test
	void structuredDataCopiesEveryFieldPastANullOne() {
		Point copy = (Point) point(null).clone();
		assertNull(copy.label);
		assertEquals(1, copy.x);
		assertEquals(2, copy.y);
		// Fields can also be written and read by name.
		copy.setValue("x", 5);
		assertEquals(5, copy.getValue("x"));
	}
}
