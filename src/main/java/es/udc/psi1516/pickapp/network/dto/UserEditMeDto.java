package es.udc.psi1516.pickapp.network.dto;

/**
 * The user's fields that the profile edits.
 */
public class UserEditMeDto {

    private String name;

    public UserEditMeDto(String name) {
        this.name = name;
    }
}
