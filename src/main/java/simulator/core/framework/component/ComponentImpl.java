package simulator.core.framework.component;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import simulator.core.framework.component.annotation.Property;
import simulator.core.framework.component.debugging.Debugging;
import simulator.core.framework.configuration.Configuration;
import simulator.core.framework.scenario.Scenario;

/**
 * The base component is the base implementation of the <code>Component</code> interface.
 * 
 * @see simulator.core.framework.component.Component
 */

public class ComponentImpl implements Component {
	/**
	 * Association reference of the parent component. 
	 */
	protected Container parentComponent;
	
	/**
	 * Reference to the associated scenario
	 */
	protected Scenario scenarioReference;
	
	/**
	 * Component name.
	 */
	@Property
	protected String name;
	
	/**
	 * All references start null. getName reports "<unnamed>" until setName is called.
	 */
	public ComponentImpl() {
		this.parentComponent = null;
		this.name = null;
		this.scenarioReference = null;
	}
		
	/**
	 * The parent registration runs inside this constructor, so a subclass's own field initializers
	 * have not run yet when parent.addComponent sees this object.
	 */
	public ComponentImpl( Container parent ) {
		this();
		this.setParent(parent);
	}
	
	
	/************************************
	 * Initialization and Initialization Methods
	 ************************************
	 ************************************/
	/**
	 * Locally initializes the component.
	 * 
	 * The local initialization mehtod is obtained, on deserialization or on the creation of new elements and 
	 * before they are inserted into a (sub)models topology.
	 * No execution context is available on after the execution of this method. 
	 */
	public void localInit() {
		
	}
	
	/**
	 * Globally initializes the component.
	 * 
	 * The global initialization method is obtained, when the topologies have been established and after 
	 * all resources required for the execution on the current execution context have been established. 
	 */
	public void globalInit() {
		
	}
	
	/************************************
	 * Container Functionality
	 ************************************
	 ************************************/
	public void setParent( Container parent ) {
		// The field is stored before addComponent, so the parent already sees itself as getParent.
		// A previous parent is not told, and null only clears the link.
		this.parentComponent = parent;
		if ( parent != null )
			parent.addComponent(this);
	}
	
	public Container getParent() {
		return this.parentComponent;
	}
	
	/**
	 * Starts at the parent, never this component. isAssignableFrom also matches subclasses and
	 * implementing classes. Returns null after passing the root.
	 */
	public Container getNextParent( Class<?> parentType ) {
		Container nextParent = this.getParent();

		while ( nextParent != null ) {
			if ( parentType.isAssignableFrom(nextParent.getClass()) ) {
				return nextParent;
			}
			nextParent = nextParent.getParent();
		}
		return null;
	}
	
	/************************************
	 * Naming Elements
	 ************************************
	 ************************************/
	public void setName( String newName ) {
		this.name = newName;
	}
	
	public String getName() {
		if ( this.name == null ) {
			return "<unnamed>";
		}
		return this.name;
	}
	
	/**
	 * Dotted path from the root, e.g. root "sim" with child "ecu" gives "sim.ecu". An ancestor
	 * whose qualified name is empty adds no leading dot.
	 */
	public String getQualifiedName() {
		if ( this.getParent() == null )
			return this.getName();
		
		StringBuffer qualifiedName = new StringBuffer(this.getParent().getQualifiedName());
		if ( qualifiedName.length() > 0 ) {
			qualifiedName.append(".");
		}
		qualifiedName.append(this.getName());
		
		return qualifiedName.toString();
	}
	
	/**
	 * General utility method: Obtains all fields of the given class and its superclasses
	 * @return all declared fields
	 */
	protected Collection<Field> getAllFields( Class<?> checkedClass ) {
		// Most derived class first, then each superclass up to Object, including private and
		// static fields. A shadowed name appears once per declaring class.
		List<Field> declaredFields = new LinkedList<Field>();
		
		for ( Field field : checkedClass.getDeclaredFields() ) {
			declaredFields.add(field);
		}
		
		if ( checkedClass.getSuperclass() != null ) {
			declaredFields.addAll(this.getAllFields(checkedClass.getSuperclass()));
		}
		return declaredFields;
	}
	
	protected Method findPrefixedMethod( String prefix, String fieldName ) {
		StringBuffer methodName = new StringBuffer();
		methodName.append( prefix );
		// fieldName must not be empty, since charAt(0) throws. E.g. prefix "set" and field "speed"
		// give "setSpeed".
		methodName.append( Character.toUpperCase(fieldName.charAt(0)) );

		methodName.append( fieldName.substring(1) );
		// Public methods only, including inherited ones. The first name match wins whatever its
		// parameters, and getMethods order is unspecified when overloads exist.
		for ( Method method : this.getClass().getMethods() )
			if ( method.getName().equals(methodName.toString()) ) {
				return method;
			}
		return null;
	}
	
	protected Method findSetMethod( String fieldName ) {
		return this.findPrefixedMethod("set", fieldName);
	}
	
	
	protected Method findGetMethod( String fieldName ) {
		return this.findPrefixedMethod("get", fieldName);
	}
	
	/**
	 * Because subclass fields come first, a shadowed name resolves to the most derived
	 * declaration. Null if none matches.
	 */
	protected Field findField( String fieldName ) {
		Collection<Field> fields = this.getAllFields(this.getClass());
		for ( Field field : fields ) {
			if ( field.getName().equals(fieldName) ) {
				return field;
			}
		}
		return null;
	}
	
	/*********************************
	 * Configuration Infrastructure
	 ********************************
	 *********************************/
	public void setCfgProperty( String name, Object value ) {
		// Reflection failures, a missing setter or a value of the wrong type are thrown. The value
		// is passed as-is, with no conversion.
		try {
			// Check, if the field has been identified as being 
			// a configuration property
			if ( !this.getConfigurationPropertyList().contains(name) )
				return;
			Method setMethod = this.findSetMethod(name);
			setMethod.invoke(this, value);
		} catch ( Exception e ) {
			throw new IllegalArgumentException("Cannot set configuration property " + name, e);
		}
	}
	
	public Object getCfgProperty( String name ) {
		try {
			// Unlisted names give null, the same as a listed property whose value is null.
			if ( !this.getConfigurationPropertyList().contains(name) )
				return null;
			
			Method getMethod = this.findGetMethod(name);
			return getMethod.invoke(this, new Object[0]);
		} catch ( Exception e )
		{
			e.printStackTrace();
		}
		return null;
	}
	
	public Collection<String> getConfigurationPropertyList() {
		// Only @Property fields with isConfigurable. The whole class hierarchy is scanned on every
		// call.
		List<String> properties = new LinkedList<String>();
		
		Collection<Field> fields = this.getAllFields(this.getClass());
		for ( Field field : fields ) {
			// Find properties that are annotated and configurable
			if ( field.isAnnotationPresent( Property.class ) ) {	
				Property p = field.getAnnotation(Property.class);
				if ( !p.isConfigurable() )
					continue;
				properties.add(field.getName());
			}
		}
		
		return properties;
	}
	
	public Map<String, Object> getConfigurationValues( String[] properties ) {
		Map<String, Object> result = new HashMap<String, Object>();
		for ( String propertyName : properties ) {
			// Names that are not configurable map to null rather than being left out.
			result.put(new String(propertyName), this.getCfgProperty(propertyName));
		}
		return result;
	}
	
	public void loadConfiguration( Map<String, Object> configuration ) {
		// Properties are set in the map's key order. Setters that depend on each other see that
		// order.
		for ( String key : configuration.keySet() ) 
			this.setCfgProperty(key, configuration.get(key));
	}
	
	/**********************************
	 * Debugging
	 *********************************
	 *********************************/
	public Map<String, Object> getDebugProperties() 
	{
		Map<String, Object> result = new HashMap<String, Object>();
		// Values are read straight from the fields, so debug properties need no getter.
		for ( String key : this.getDebugPropertyNames() ) {
			result.put(key, this.getDebugPropertyValue(key));
		}
		
		return result;
	}
	
	public Collection<String> getDebugPropertyNames() {
		List<String> properties = new LinkedList<String>();		
		
		Collection<Field> fields = this.getAllFields(this.getClass());
		for ( Field field : fields ) {
			// Find properties that are annotated and debuggable
			if ( field.isAnnotationPresent( Property.class ) ) {	
				Property p = field.getAnnotation(Property.class);
				if ( !p.isDebuggable() )
					continue;

				properties.add(field.getName());
			}
		}
		return properties;
	}
	

	/**
	 * setAccessible allows private fields to be read. An unknown name makes findField return null,
	 * and the resulting exception is caught, giving null.
	 */
	public Object getDebugPropertyValue(String name) {
		Field field = this.findField(name);
		try {
			field.setAccessible(true);
			return field.get(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	
	public String getPropertyDescription(String key) {
		Field field = this.findField(key);
		field.setAccessible(true);
		Property p = field.getAnnotation(Property.class);
		return p.description();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void debugMessage( Debugging.Detail debugLevel, String message ) {

		// The receivers must be set in the configuration before any component logs. A null value
		// makes the loop throw NullPointerException.
		Collection<Debugging> debugComponents = (Collection<Debugging>)
			Configuration.getInstance().getConfigurationValue("system.debugging.receivers");
		
		for ( Debugging debugComponent : debugComponents ) {
			debugComponent.debugMessage(this, debugLevel, message);
		}
	}
	
	/*****************************************************
	 * Instance Creation
	 *****************************************************
	 *****************************************************/
	@SuppressWarnings("rawtypes")
	protected Constructor<?> getDefaultConstructor( Object object ) {
		// Constructors of any visibility are considered. A non-static inner class has no
		// zero-parameter constructor, because the outer instance is a parameter.
		for ( Constructor ctor : object.getClass().getDeclaredConstructors() ) {
			if ( ctor.getGenericParameterTypes().length == 0 ) {
				return ctor;
			}
		}
		return null;
	}
	
	/**
	 * Makes a fresh instance of the runtime class, not a copy: parent, scenario and name start
	 * unset. Returns null when construction fails or no no-argument constructor exists.
	 */
	public Component newInstance() {
		Constructor<?> ctor = this.getDefaultConstructor(this);
		try {
			return (Component) ctor.newInstance();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return null;
	}
	
	/************************************************
	 * Scenario functionality
	 ***********************************************
	 ***********************************************/
	public void setScenario(Scenario scenario)
	{
		this.scenarioReference = scenario;
	}
	
	/**
	 * Walks up the parents until one has a scenario set, so the nearest explicit setting wins.
	 */
	public Scenario getScenario()
	{
		if ( this.scenarioReference != null ) {
			return this.scenarioReference;
		}
		
		if ( this.getParent() != null ) {
			return this.getParent().getScenario();
		}
		
		return null;
	}
}
