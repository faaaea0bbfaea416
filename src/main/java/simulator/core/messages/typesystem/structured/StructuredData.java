package simulator.core.messages.typesystem.structured;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import simulator.core.framework.api.MessageData;
import simulator.core.messages.typesystem.DataType;
import simulator.core.messages.typesystem.TypeHelper;
import simulator.core.messages.typesystem.exception.InvalidContainedTypeException;
import simulator.core.messages.typesystem.primitive.PrimitiveTypeSupport;
import simulator.core.messages.typesystem.structured.annotation.Unmanaged;

/**
 * All data type extensions shall extend this class. A data type means a group composed of elements
 * with types allowed by the type system. The child elements must be public.
 */
public class StructuredData implements MessageData, DataType {
    
    /**
     * Constructor of a data type.
     * @throws InvalidContainedTypeException if the type check of the fields fails
     */
    public StructuredData() {
        // This runs on every subclass instance, and the check only inspects field types, so
        // unassigned field values do not matter.
        if (!typeCheckChildren()) {
            throw new InvalidContainedTypeException();
        }
    }
    
    /**
     * Checks if a given field class points to a valid type in terms of the type system.
     * @pre Type is not null.
     * @return true if the type is valid.
     */
    public static boolean isValidType(Class<?> type) {
        
        if (PrimitiveTypeSupport.isPrimitiveType(type))
            return true;
        else if (hasBaseType(type, DataType.class))
            return true;
        
        return false;
    }
    
    /**
     * Checks if the given class fieldType has base type baseType.
     * @param fieldType
     * @param baseType
     * @return True if base type matches, otherwise false
     */
    protected static boolean hasBaseType(Class<?> fieldType, Class<?> baseType) {
        
        // True when fieldType is baseType itself or a subclass or implementation of it.
        if (baseType.isAssignableFrom(fieldType))
            return true;
        else
            return false;
    }
    
    /**
     * This method checks all public field types of this class which are not tagged as Unmanaged.
     * If one of them is not supported, it fails.
     * @inheritDoc
     */
    @Override
    public boolean typeCheckChildren() {
        
        // getFields returns public fields only, inherited ones included; non-public fields are
        // never checked or cloned.
        for (Field field : this.getClass().getFields()) {
            // Unmanaged has runtime retention, so reflection can see the annotation here.
            if (!field.isAnnotationPresent(Unmanaged.class)) {
                Class<?> fieldClass = field.getType();
                if (!isValidType(fieldClass))
                    return false;
            }
        }
        return true;
    }
    
    /**
     * Creates a new instance of this class and clones all fields into it. Fields tagged with
     * the annotation "Unmanaged" are omitted.
     */
    @Override
    public Object clone() {
        
        StructuredData result = null;
        
        try {
            // Requires an accessible no-argument constructor, which runs the type check again.
            result = (StructuredData) this.getClass().newInstance();
            
            for (Field field : this.getFields()) {
                // Unmanaged fields are not copied; they keep whatever the new instance's
                // constructor assigned.
                if (!field.isAnnotationPresent(Unmanaged.class)) {
                    result.setValue(field.getName(), TypeHelper.clonePrimitiveOrDataType(getValue(field.getName())));
                }
            }
            return result;
        } catch (Exception e) {
            // A failed instantiation or copy is thrown, never handed on as a partly filled copy.
            throw new IllegalStateException("Cannot clone " + getClass().getName(), e);
        }
    }
    
    /**
     * Returns a Collection containing all public fields.
     */
    public Collection<Field> getFields() {
        
        // A fresh list on each call, so callers may change it freely.
        List<Field> fieldNames = new LinkedList<Field>();

        for (Field field : this.getClass().getFields()) {
            fieldNames.add(field);
        }
        return fieldNames;

    }
    
    // SERIALIZATION METHODS ////////////////////////////////////////////////////////////////////
    
    /**
     * Gets a value.
     * @param name The field name.
     * @return the value, or null if there is no field with that name or it cannot be read
     */
    public Object getValue(String name) {
        
        // A linear search by name; an unknown name returns null, just like a field holding null.
        for (Field field : this.getClass().getFields()) {
            if (field.getName().equals(name)) {
                try {
                    return field.get(this);
                } catch (Exception e) {
					e.printStackTrace();
					return null;
                }
            }
        }
        return null;
    }
    
    /**
     * Sets a value.
     * @param name The field name.
     * @param newValue The new value for the field.
     */
    public void setValue(String name, Object newValue) {
        
        // An unknown name is silently ignored.
        for (Field field : this.getClass().getFields()) {
            if (field.getName().equals(name)) {
                try {
                    // Fails for final fields or mismatched value types; the error is printed and
                    // the field is left unchanged.
                    field.set(this, newValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
