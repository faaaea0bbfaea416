package director.fsm.exception;

/**
 * Unchecked base for FSM errors; getMessage prefixes the stored description and a colon to a
 * parent message, if there is one.
 */
public class FSMException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	
	/**
	 * Constructor taking a detailed description of the exception as string.
	 * 
	 * @param parDescription Exception description string.
	 */
	public FSMException(String parDescription)
	{
		description = parDescription;
	}
	
	
	/**
	 * @see java.lang.Throwable#getMessage()
	 */
	@Override
	public String getMessage()
	{
		return super.getMessage() == null ? description : description + ":" + super.getMessage();
	}
	

	protected String description = null;
}
