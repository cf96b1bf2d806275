/*
 * Maps a numeric room type to a pair of drawable ids, one for the unfocused state and one for the
 * focused state. Callers construct it with a type and starting ids, then call invoke(). invoke()
 * overwrites both ids from the type and returns the same object, so the getters can be chained
 * onto that call.
 */
package com.evbetra.smarthome.bean;

import com.evbetra.smarthome.R;

public class GetRoomImg {
    /**
     * Selector read by invoke(): each value from 0 to 19 has its own case, and every other value
     * falls to the default.
     */
    private int roomType;
    private int imgUnFocusId;
    private int imgFocusId;

    /**
     * The two ids passed here last only until invoke() runs, because every branch of its switch
     * assigns both fields.
     */
    public GetRoomImg(int roomType, int imgUnFocusId, int imgFocusId) {
        this.roomType = roomType;
        this.imgUnFocusId = imgUnFocusId;
        this.imgFocusId = imgFocusId;
    }

    /**
     * Both getters return whatever was last stored, so before invoke() they just echo the
     * constructor arguments.
     */
    public int getImgUnFocusId() {
        return imgUnFocusId;
    }

    public int getImgFocusId() {
        return imgFocusId;
    }

    /**
     * Changes this instance rather than building a new one, and returns it: new GetRoomImg(2, 0,
     * 0).invoke().getImgFocusId() yields R.drawable.room_kitchen_focus. Calling it again gives the
     * same ids, since roomType is never reassigned.
     */
    public GetRoomImg invoke() {
        switch (this.roomType) {
            case 0:
                this.imgUnFocusId = R.drawable.room_sittingroom_unfocus;
                this.imgFocusId = R.drawable.room_sittingroom_focus;
                break;
            case 1:
                this.imgUnFocusId = R.drawable.room_bedroom_unfocus;
                this.imgFocusId = R.drawable.room_bedroom_focus;
                break;
            case 2:
                this.imgUnFocusId = R.drawable.room_kitchen_unfocus;
                this.imgFocusId = R.drawable.room_kitchen_focus;
                break;
            case 3:
                this.imgUnFocusId = R.drawable.room_dining_unfocus;
                this.imgFocusId = R.drawable.room_dining_focus;
                break;
            case 4:
                this.imgUnFocusId = R.drawable.room_study_unfocus;
                this.imgFocusId = R.drawable.room_study_focus;
                break;
            case 5:
                this.imgUnFocusId = R.drawable.room_cloakroom_unfocus;
                this.imgFocusId = R.drawable.room_cloakroom_focus;
                break;
            case 6:
                this.imgUnFocusId = R.drawable.room_bath_unfocus;
                this.imgFocusId = R.drawable.room_bath_focus;
                break;
            case 7:
                this.imgUnFocusId = R.drawable.room_balcony_unfocus;
                this.imgFocusId = R.drawable.room_balcony_focus;
                break;
            case 8:
                this.imgUnFocusId = R.drawable.room_toilet_unfocus;
                this.imgFocusId = R.drawable.room_toilet_focus;
                break;
            case 9:
                this.imgUnFocusId = R.drawable.room_media_unfocus;
                this.imgFocusId = R.drawable.room_media_focus;
                break;
            case 10:
                this.imgUnFocusId = R.drawable.room_baby_unfocus;
                this.imgFocusId = R.drawable.room_baby_focus;
                break;
            case 11:
                this.imgUnFocusId = R.drawable.room_sport_unfocus;
                this.imgFocusId = R.drawable.room_sport_focus;
                break;
            case 12:
                this.imgUnFocusId = R.drawable.room_office_unfocus;
                this.imgFocusId = R.drawable.room_office_focus;
                break;
            case 13:
                this.imgUnFocusId = R.drawable.room_childrenroom_unfocus;
                this.imgFocusId = R.drawable.room_childrenroom_focus;
                break;
            case 14:
                this.imgUnFocusId = R.drawable.room_game_unfocus;
                this.imgFocusId = R.drawable.room_game_focus;
                break;
            case 15:
                this.imgUnFocusId = R.drawable.room_guest_unfocus;
                this.imgFocusId = R.drawable.room_guest_focus;
                break;
            case 16:
                this.imgUnFocusId = R.drawable.room_basement_unfocus;
                this.imgFocusId = R.drawable.room_basement_focus;
                break;
            case 17:
                this.imgUnFocusId = R.drawable.room_drawing_unfocus;
                this.imgFocusId = R.drawable.room_drawing_focus;
                break;
            case 18:
                this.imgUnFocusId = R.drawable.room_attic_unfocus;
                this.imgFocusId = R.drawable.room_attic_focus;
                break;
            case 19:
                this.imgUnFocusId = R.drawable.room_studio_unfocus;
                this.imgFocusId = R.drawable.room_studio_focus;
                break;
            // Any type outside 0 to 19, for example -1 or 20, lands here and gets the studio pair,
            // the same images as type 19, so the ids never stay at their constructor values.
            default :
                this.imgUnFocusId = R.drawable.room_studio_unfocus;
                this.imgFocusId = R.drawable.room_studio_focus;
                break;
        }
        return this;
    }
}
