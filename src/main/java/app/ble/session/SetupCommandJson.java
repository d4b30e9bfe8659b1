package app.ble.session;

import com.assaabloy.mobilekeys.endpointApi.dto.AkeCommand;
import com.assaabloy.mobilekeys.endpointApi.dto.Personalize;
import com.assaabloy.mobilekeys.endpointApi.dto.PollForMoreData;
import com.assaabloy.mobilekeys.endpointApi.dto.RunCdmSession;
import com.assaabloy.mobilekeys.endpointApi.dto.SetupCommand;
import com.assaabloy.mobilekeys.endpointApi.dto.SetupCommandType;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class SetupCommandJson {
	private static final String tag = TextCodec.decodeText("", '\u009f', '&', '\u0002');
	private static final Map<SetupCommandType, Class<? extends SetupCommand>> commandTypes = new HashMap<SetupCommandType, Class<? extends SetupCommand>>();

	static {
		commandTypes.put(SetupCommandType.PERSONALIZE, Personalize.class);
		commandTypes.put(SetupCommandType.CDM, RunCdmSession.class);
		commandTypes.put(SetupCommandType.POLL, PollForMoreData.class);
		commandTypes.put(SetupCommandType.AKE, AkeCommand.class);
	}

	private SetupCommandJson() {
	}

	public static SetupCommand parse(final String response) {
		final SetupCommandType type = parseType(response);
		if (type == null || !commandTypes.containsKey(type)) {
			throw new IllegalArgumentException(TextCodec.decodeText("", '\u0089', '\u00f2', '\0') + type);
		}

		final Class<? extends SetupCommand> commandType = commandTypes.get(type);
		return new Gson().fromJson(response, commandType);
	}

	private static SetupCommandType parseType(String response) {
		return SetupCommandType.valueOf(new JsonParser().parse(response).getAsJsonObject().get(TextCodec.decodeSimple("", 'v', '\u0005')).getAsString());
	}

}
