package device;

/** Listener handed to the library by the host app (SupremaAc.setListener, CardHolderManager.initialize). */
public interface GuestState {
}
