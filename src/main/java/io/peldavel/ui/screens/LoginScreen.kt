package io.peldavel.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import io.peldavel.viewmodel.EcoViewModel

/** Sign-in (login) and sign-up by e-mail code (sendCode, register). */
@Composable
fun LoginScreen(viewModel: EcoViewModel, modifier: Modifier = Modifier) {
    var username by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    var email by rememberSaveable { mutableStateOf("") }
    var code by rememberSaveable { mutableStateOf("") }
    var newUsername by rememberSaveable { mutableStateOf("") }
    var newPassword by rememberSaveable { mutableStateOf("") }
    Column(
        modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text("登录 PeldaVel", style = MaterialTheme.typography.headlineSmall)
        Field("用户名", username, "login_username") { username = it }
        Field("密码", password, "login_password", secret = true) { password = it }
        Button(onClick = { viewModel.login(username, password) }, Modifier.fillMaxWidth()) { Text("登录") }
        HorizontalDivider(Modifier.padding(vertical = 8.dp))
        Text("注册新账户", style = MaterialTheme.typography.titleMedium)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Field("邮箱", email, "register_email", Modifier.weight(1f)) { email = it }
            OutlinedButton(onClick = { viewModel.sendCode(email) }) { Text("发送验证码") }
        }
        Field("验证码", code, "register_code") { code = it }
        Field("用户名", newUsername, "register_username") { newUsername = it }
        Field("密码", newPassword, "register_password", secret = true) { newPassword = it }
        Button(
            onClick = { viewModel.register(newUsername, newPassword, email, code) },
            Modifier.fillMaxWidth(),
        ) { Text("注册") }
    }
}

/** A one-line text field with a label; [tag] names it for tests. */
@Composable
internal fun Field(
    label: String,
    value: String,
    tag: String,
    modifier: Modifier = Modifier.fillMaxWidth(),
    secret: Boolean = false,
    onChange: (String) -> Unit,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        label = { Text(label) },
        singleLine = true,
        visualTransformation = if (secret) PasswordVisualTransformation() else VisualTransformation.None,
        modifier = modifier.testTag(tag),
    )
}
