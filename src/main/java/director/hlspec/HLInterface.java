package director.hlspec;

import simulator.core.messages.typesystem.DataType;

/**
 * This interface is used to enable HL simulation component interfaces, e.g. required to be HL data types.
 *
 */
public interface HLInterface extends DataType
{

}
